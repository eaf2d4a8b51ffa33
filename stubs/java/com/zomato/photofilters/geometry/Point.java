// Stand-in for the photo filter library (com.zomato.photofilters), which is not served here; see README.md.
package com.zomato.photofilters.geometry;

/**
 * Stand-in for the photo filter library: a point of a tone curve, input x and output y on 0..255.
 */
public class Point {

    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

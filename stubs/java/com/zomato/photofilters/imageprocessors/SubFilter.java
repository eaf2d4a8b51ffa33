// Stand-in for the photo filter library (com.zomato.photofilters), which is not served here; see README.md.
package com.zomato.photofilters.imageprocessors;

/**
 * Stand-in for the photo filter library: one step of a Filter, applied to ARGB pixels in place.
 */
public interface SubFilter {

    void process(int[] pixels);
}

// Stand-in for the photo filter library (com.zomato.photofilters), which is not served here; see README.md.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photo filter library: tone curves, each a smooth curve (a natural cubic
 * spline) through its points. The rgb curve acts on all three channels, then each channel's own
 * curve; a null curve is left out.
 */
public class ToneCurveSubfilter implements SubFilter {

    private final int[] red;
    private final int[] green;
    private final int[] blue;

    public ToneCurveSubfilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        int[] all = curve(rgb);
        this.red = compose(all, curve(red));
        this.green = compose(all, curve(green));
        this.blue = compose(all, curve(blue));
    }

    @Override
    public void process(int[] pixels) {
        Filter.mapChannels(pixels, red, green, blue);
    }

    private static int[] compose(int[] first, int[] then) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = then[first[v]];
        }
        return table;
    }

    /** The lookup table of the spline through the points; the identity for no points. */
    private static int[] curve(Point[] points) {
        int[] table = new int[256];
        int n = points == null ? 0 : points.length;
        if (n < 2) {
            for (int v = 0; v < 256; v++) {
                table[v] = n == 0 ? v : Filter.clamp(points[0].y);
            }
            return table;
        }
        // Second derivatives of the natural spline, by the tridiagonal (Thomas) algorithm.
        float[] m = new float[n];
        float[] c = new float[n];
        for (int i = 1; i < n - 1; i++) {
            float h0 = points[i].x - points[i - 1].x;
            float h1 = points[i + 1].x - points[i].x;
            float r = 6 * ((points[i + 1].y - points[i].y) / h1 - (points[i].y - points[i - 1].y) / h0);
            float diag = 2 * (h0 + h1) - h0 * c[i - 1];
            c[i] = h1 / diag;
            m[i] = (r - h0 * m[i - 1]) / diag;
        }
        for (int i = n - 2; i > 0; i--) {
            m[i] -= c[i] * m[i + 1];
        }
        int k = 0;
        for (int v = 0; v < 256; v++) {
            if (v <= points[0].x) {
                table[v] = Filter.clamp(points[0].y);
            } else if (v >= points[n - 1].x) {
                table[v] = Filter.clamp(points[n - 1].y);
            } else {
                while (v > points[k + 1].x) {
                    k++;
                }
                float h = points[k + 1].x - points[k].x;
                float a = (points[k + 1].x - v) / h;
                float b = 1 - a;
                float y = a * points[k].y + b * points[k + 1].y
                        + ((a * a * a - a) * m[k] + (b * b * b - b) * m[k + 1]) * h * h / 6;
                table[v] = Filter.clamp(y);
            }
        }
        return table;
    }
}

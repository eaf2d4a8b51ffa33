// Stand-in for the photo filter library (com.zomato.photofilters), which is not served here; see README.md.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photo filter library: scales each colour channel around the middle (128) by
 * the contrast; 1.0 leaves the image as it is.
 */
public class ContrastSubfilter implements SubFilter {

    private final int[] table = new int[256];

    public ContrastSubfilter(float contrast) {
        for (int v = 0; v < 256; v++) {
            table[v] = Filter.clamp((v - 128) * contrast + 128);
        }
    }

    @Override
    public void process(int[] pixels) {
        Filter.mapChannels(pixels, table, table, table);
    }
}

// Stand-in for the photo filter library (com.zomato.photofilters), which is not served here; see README.md.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photo filter library: adds the brightness to each colour channel.
 */
public class BrightnessSubfilter implements SubFilter {

    private final int[] table = new int[256];

    public BrightnessSubfilter(int brightness) {
        for (int v = 0; v < 256; v++) {
            table[v] = Filter.clamp(v + brightness);
        }
    }

    @Override
    public void process(int[] pixels) {
        Filter.mapChannels(pixels, table, table, table);
    }
}

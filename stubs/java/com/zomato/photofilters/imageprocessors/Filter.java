// Stand-in for the photo filter library (com.zomato.photofilters), which is not served here; see README.md.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo filter library: a list of sub-filters applied in the order they were
 * added, computed in Java on the bitmap's pixels.
 */
public class Filter {

    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Filters the pixels of a mutable bitmap in place and returns it. */
    public Bitmap processFilter(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels);
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    /** Applies one lookup table per colour channel; alpha stays as it is. */
    public static void mapChannels(int[] pixels, int[] red, int[] green, int[] blue) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | red[(p >> 16) & 0xFF] << 16
                    | green[(p >> 8) & 0xFF] << 8 | blue[p & 0xFF];
        }
    }

    /** Rounds and clamps a channel value to 0..255. */
    public static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}

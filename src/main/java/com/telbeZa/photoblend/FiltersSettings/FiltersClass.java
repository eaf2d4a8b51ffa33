/*
 * Static factory for preset colour filters from the photofilters library. Each method builds
 * arrays of curve control points, each an (input, output) pair on the 0–255 scale. It wraps them
 * in a ToneCurveSubfilter, which takes the overall rgb curve, then red, green and blue, with null
 * for a channel given no curve of its own. Some methods add brightness or contrast subfilters
 * after the curve. Every call creates a new Filter, so callers never share one instance.
 */
package com.telbeZa.photoblend.FiltersSettings;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;

public class FiltersClass {

    /**
     * Private, so the class is used only through its static methods.
     */
    private FiltersClass() {

    }

    /*
             Star Lit
    */
    public static Filter getStarLitFilter() {       ///filter1

        // Most points lie below the diagonal, so shadows and midtones darken: input 100 becomes
        // 58. Above 150 the curve rises slightly over it, for example 176 becomes 196, which gives
        // a strong S-shaped contrast.
        Point[] rgb = {

                new Point(0, 0), new Point(34, 6), new Point(69, 23), new Point(100, 58), new Point(150, 154), new Point(176, 196), new Point(207, 233), new Point(255, 255)
        };


        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, null, null, null));
        return myFilter;
    }


    /*
             BLUE MESS
    */
    public static Filter getBlueMessFilter() {        ///filter2

        // Only red gets a curve. Red is cut in the lower midtones (86 becomes 34) and lifted near
        // the top (200 becomes 214).
        Point[] red = {

                new Point(0, 0), new Point(86, 34), new Point(117, 41), new Point(146, 80), new Point(170, 151), new Point(200, 214), new Point(225, 242), new Point(255, 255)

        };

        Filter myFilter = new Filter();
        myFilter.addSubFilter(new ToneCurveSubfilter(null, red, null, null));
        // Added after the red curve, so this filter holds three subfilters in the order tone
        // curve, brightness, contrast.
        myFilter.addSubFilter(new BrightnessSubfilter(30)); //parameter 30 is degree of operation
        myFilter.addSubFilter(new ContrastSubfilter(1.0f)); // 1.0f is degree of operation
        return myFilter;
    }


    /*
             Awe Struck Vibe
    */

    public static Filter getAweStruckVibeFilter() {        ///filter3

        // The overall curve darkens (149 becomes 102). Each colour curve lifts its own channel,
        // for example red 125 becomes 147, which offsets part of that darkening per channel.
        Point[] rgb = {

                new Point(0, 0), new Point(80, 43), new Point(149, 102), new Point(201, 173), new Point(255, 255)

        };

        Point[] red = {

                new Point(0, 0), new Point(125, 147), new Point(177, 199), new Point(213, 228), new Point(255, 255)
        };

        Point[] green = {

                new Point(0, 0), new Point(57, 76), new Point(103, 130), new Point(167, 192), new Point(211, 229), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 0), new Point(38, 62), new Point(75, 112), new Point(116, 158), new Point(171, 204), new Point(212, 233), new Point(255, 255)
        };


        Filter myFilter = new Filter();
        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        return myFilter;
    }


    /*
             Lime Stutter
    */

    public static Filter getLimeStutterFilter() {     ///filter4

        // A single blue control point pulls blue midtones down, from 165 to 114. With red and
        // green unchanged, the image shifts toward yellow.
        Point[] blue = {

                new Point(0, 0), new Point(165, 114), new Point(255, 255)
        };


        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(null, null, null, blue));
        return myFilter;
    }


    /*
            Night Whisper
    */
    public static Filter getNightWhisperFilter() { ///filter5

        // The overall curve darkens the upper midtones (174 becomes 109). Each colour curve lifts
        // its channel in the lower half, for example red 70 becomes 114 and blue 113 becomes 152.
        Point[] rgb = {

                new Point(0, 0), new Point(174, 109), new Point(255, 255)
        };

        Point[] red = {

                new Point(0, 0), new Point(70, 114), new Point(157, 145), new Point(255, 255)
        };

        Point[] green = {

                new Point(0, 0), new Point(109, 138), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 0), new Point(113, 152), new Point(255, 255)
        };

        Filter myFilter = new Filter();
        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        return myFilter;
    }


    /**
     * A single control point above the diagonal (136 becomes 186) brightens every channel evenly.
     */
    public static Filter getfiler7() {

        Point[] rgb = {

                new Point(0, 0), new Point(136, 186), new Point(255, 255)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, null, null, null));
        return myFilter;
    }

    /**
     * Input 105 drops to 85 and input 149 jumps to 202. This gives a steep rise through the
     * midtones, which means very high midtone contrast.
     */
    public static Filter getfiler8() {

        Point[] rgb = {

                new Point(0, 0), new Point(105, 85), new Point(149, 202), new Point(255, 255)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, null, null, null));
        return myFilter;
    }

    /**
     * The overall and per-channel curves are mild S shapes: each dips a little in the shadows and
     * rises in the highlights. Blue is the exception, since it is raised at 65 (to 87) and lowered
     * at 209 (to 192).
     */
    public static Filter getfiler9() {

        Point[] rgb = {

                new Point(0, 0), new Point(77, 79), new Point(180, 196), new Point(255, 255)
        };

        Point[] red = {

                new Point(0, 0), new Point(98, 96), new Point(173, 204), new Point(255, 255)
        };

        Point[] green = {

                new Point(0, 0), new Point(78, 72), new Point(158, 187), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 0), new Point(65, 87), new Point(209, 192), new Point(255, 255)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        return myFilter;
    }

    /**
     * The rgb curve begins at (10, 48), so dark input is lifted strongly. The red curve reaches
     * 255 already at input 250.
     */
    public static Filter getfiler10() {

        Point[] rgb = {

                new Point(10, 48), new Point(69, 54), new Point(125, 150), new Point(177, 200), new Point(255, 255)
        };

        Point[] red = {

                new Point(0, 0), new Point(126, 128), new Point(250, 255)
        };

        Point[] green = {

                new Point(0, 0), new Point(4, 6), new Point(32, 26), new Point(129, 132), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 0), new Point(139, 126), new Point(255, 255)
        };

        Filter myFilter = new Filter();
        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        return myFilter;
    }

    /**
     * Same shape as getfiler10, except for three changes. The rgb curve starts at (0, 48) and
     * reaches 255 at input 225. The green curve's second point is (7, 2). A brightness subfilter
     * of 1 is added after the curve.
     */
    public static Filter getfiler11() {

        Point[] rgb = {

                new Point(0, 48), new Point(69, 54), new Point(125, 150), new Point(177, 200), new Point(225, 255)
        };

        Point[] red = {

                new Point(0, 0), new Point(126, 128), new Point(250, 255)
        };

        Point[] green = {

                new Point(0, 0), new Point(7, 2), new Point(32, 26), new Point(129, 132), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 0), new Point(139, 126), new Point(255, 255)
        };

        Filter myFilter = new Filter();
        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        myFilter.addSubFilter(new BrightnessSubfilter(1));
        return myFilter;
    }

    /**
     * The rgb curve runs from 21 to 218, which raises black and lowers white for a faded,
     * low-contrast look. Blue is cut the most in the midtones (122 becomes 89).
     */
    public static Filter getfiler12() {

        Point[] rgb = {

                new Point(0, 21), new Point(29, 37), new Point(70, 71), new Point(173, 168), new Point(255, 218)
        };

        Point[] red = {

                new Point(0, 0), new Point(125, 115), new Point(250, 255)
        };

        Point[] green = {

                new Point(0, 0), new Point(130, 113), new Point(250, 255)
        };

        Point[] blue = {

                new Point(0, 0), new Point(122, 89), new Point(178, 146), new Point(250, 255)
        };

        Filter myFilter = new Filter();
        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        return myFilter;
    }

    /**
     * Black output is raised to 13 overall and to 23 for green and blue, and white is capped at
     * 218 overall. Red begins at input 13, so red stays at 0 up to that input.
     */
    public static Filter getfiler13() {

        Point[] rgb = {

                new Point(0, 13), new Point(61, 78), new Point(122, 141), new Point(169, 188), new Point(255, 218)
        };

        Point[] red = {

                new Point(13, 0), new Point(94, 97), new Point(170, 185), new Point(255, 255)
        };

        Point[] green = {

                new Point(0, 23), new Point(87, 84), new Point(170, 186), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 23), new Point(90, 88), new Point(255, 255)
        };

        Filter myFilter = new Filter();
        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        return myFilter;
    }

    /**
     * The overall curve lifts black to 40 and reaches 255 at input 244. Each channel also starts
     * above zero (red 16, green 10, blue 13), so shadows never reach pure black.
     */
    public static Filter getfiler14() {

        Point[] rgb = {

                new Point(0, 40), new Point(63, 56), new Point(107, 104), new Point(178, 182), new Point(244, 255)
        };

        Point[] red = {

                new Point(0, 16), new Point(39, 48), new Point(82, 86), new Point(122, 122), new Point(255, 255)
        };

        Point[] green = {

                new Point(0, 10), new Point(73, 67), new Point(144, 142), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 13), new Point(91, 97), new Point(199, 195), new Point(255, 255)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        return myFilter;
    }

    /**
     * An S curve: 38 becomes 17 and 167 becomes 198. It deepens shadows and brightens highlights,
     * adding contrast with no colour shift.
     */
    public static Filter getfiler15() {

        Point[] rgb = {

                new Point(0, 0), new Point(38, 17), new Point(108, 97), new Point(167, 198), new Point(255, 255)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, null, null, null));
        return myFilter;
    }

    /**
     * All four curves stay close to the diagonal, so the change is a small contrast tweak. For
     * example, rgb 133 becomes 146.
     */
    public static Filter getfiler16() {

        Point[] rgb = {

                new Point(0, 0), new Point(23, 20), new Point(133, 146), new Point(255, 255)
        };

        Point[] red = {

                new Point(0, 0), new Point(69, 65), new Point(133, 145), new Point(255, 255)
        };

        Point[] green = {

                new Point(0, 0), new Point(78, 73), new Point(146, 152), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 0), new Point(68, 75), new Point(181, 169), new Point(255, 255)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        return myFilter;
    }

    /**
     * Green gets no curve of its own. The rgb curve lifts black to 30 and caps white at 237, and
     * blue is capped at 248.
     */
    public static Filter getfiler17() {

        Point[] rgb = {

                new Point(0, 30), new Point(29, 26), new Point(58, 43), new Point(94, 103), new Point(142, 157), new Point(187, 211), new Point(210, 227), new Point(255, 237)
        };

        Point[] red = {

                new Point(0, 34), new Point(70, 61), new Point(127, 130), new Point(207, 195), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 0), new Point(122, 141), new Point(255, 248)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, null, blue));
        return myFilter;
    }

    /**
     * Uses the same red and blue midpoints as getfiler17, but every curve is pinned to (0, 0) and
     * (255, 255). Two upper rgb points also differ (192 becomes 213, 218 becomes 234).
     */
    public static Filter getfiler18() {

        Point[] rgb = {

                new Point(0, 0), new Point(29, 26), new Point(58, 43), new Point(94, 103), new Point(142, 157), new Point(192, 213), new Point(218, 234), new Point(255, 255)
        };

        Point[] red = {

                new Point(0, 0), new Point(70, 61), new Point(127, 130), new Point(207, 195), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 0), new Point(122, 141), new Point(255, 255)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, null, blue));
        return myFilter;
    }

    /**
     * Blue reaches 255 already at input 211 and starts at 11. Red is lowered at 138 (to 114) but
     * raised at 63 and 186.
     */
    public static Filter getfiler19() {

        Point[] rgb = {

                new Point(0, 24), new Point(46, 42), new Point(123, 130), new Point(188, 210), new Point(255, 255)
        };

        Point[] red = {

                new Point(0, 0), new Point(63, 73), new Point(138, 114), new Point(186, 198), new Point(255, 255)
        };

        Point[] green = {

                new Point(0, 0), new Point(69, 63), new Point(130, 131), new Point(207, 216), new Point(255, 255)
        };

        Point[] blue = {

                new Point(0, 11), new Point(76, 56), new Point(128, 128), new Point(211, 255)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, red, green, blue));
        return myFilter;
    }

    /**
     * These control points match getfiler8's rgb curve, so both filters give the same result.
     */
    public static Filter getfiler20() {

        Point[] rgb = {

                new Point(0, 0), new Point(105, 85), new Point(149, 202), new Point(255, 255)
        };

        Filter myFilter = new Filter();

        myFilter.addSubFilter(new ToneCurveSubfilter(rgb, null, null, null));
        return myFilter;
    }
}

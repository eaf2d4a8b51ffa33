/*
 * Checks the editor's filter strip and three filters pixel by pixel. A thumbnail tap must filter a
 * fresh copy of the loaded image while EditorActivity.mBitmaps keeps the unfiltered pixels. A tap
 * with no image loaded must leave the view empty. The filter checks run on one-pixel bitmaps of a
 * single colour.
 */
package com.telbeZa.photoblend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.FiltersSettings.FiltersClass;
import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Test;

/** Filter thumbnails, and what the filters do to the pixels. */
public class FiltersTest extends AppTestBase {

    private static final int GREY = Color.rgb(136, 136, 136);

    /**
     * Filters a 1×1 bitmap of the colour and reads back its only pixel; processFilter filters the
     * bitmap it is given and returns it.
     */
    private static int filtered(Filter filter, int color) {
        return filter.processFilter(solid(1, 1, color)).getPixel(0, 0);
    }

    @Test
    public void eachThumbnailFiltersACopyOfTheUserImage() throws Exception {
        EditorActivity editor = openEditor();
        loadUserImage(editor, solid(60, 60, GREY));
        editor.findViewById(R.id.btn_addFilter).performClick();
        RecyclerView thumbnails = editor.findViewById(R.id.filters_RV);
        assertEquals(19, thumbnails.getAdapter().getItemCount());
        ImageView userImage = editor.findViewById(R.id.user_Image);

        clickItem(thumbnails, 5); // getfiler7
        assertEquals(Color.rgb(186, 186, 186), middle(userImage));
        // The stored image is still grey, so the next thumbnail starts from the unfiltered pixels.
        assertEquals(GREY, EditorActivity.mBitmaps.getPixel(30, 30));

        clickItem(thumbnails, 3); // getLimeStutterFilter: from the original again, blue only
        // Red and green must be 136, not the 186 left by the first filter, which shows this filter
        // ran on the original; blue is whatever the filter makes of grey on its own.
        assertEquals(Color.rgb(136, 136, filtered(FiltersClass.getLimeStutterFilter(), GREY) & 0xFF),
                middle(userImage));
    }

    @Test
    public void tappingAThumbnailBeforeAnyUserImageDoesNotCrash() throws Exception {
        EditorActivity editor = openEditor();
        editor.findViewById(R.id.btn_addFilter).performClick();
        RecyclerView thumbnails = editor.findViewById(R.id.filters_RV);
        assertEquals(19, thumbnails.getAdapter().getItemCount());
        clickItem(thumbnails, 0);
        assertNull(((ImageView) editor.findViewById(R.id.user_Image)).getDrawable());
    }

    @Test
    public void curvesPassThroughTheirPointsAndLeaveOtherChannelsAlone() {
        assertEquals(Color.rgb(186, 186, 186), filtered(FiltersClass.getfiler7(), GREY));
        // At these values the curves pass red 165 and green 40 through unchanged and take blue
        // from 165 to 114.
        assertEquals(Color.rgb(165, 40, 114), filtered(FiltersClass.getLimeStutterFilter(), Color.rgb(165, 40, 165)));
        // red 117 -> 41 by its curve, then brightness +30 on every channel; contrast 1.0 keeps it
        assertEquals(Color.rgb(71, 80, 255), filtered(FiltersClass.getBlueMessFilter(), Color.rgb(117, 50, 240)));
    }
}

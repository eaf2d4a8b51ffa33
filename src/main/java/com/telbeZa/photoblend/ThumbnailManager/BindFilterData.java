/*
 * Runs the whole preview pass at once on the calling thread: it lists 19 filters in a fixed order,
 * makes one 120 by 120 base bitmap, applies each filter to its own copy and hands the matching
 * lists of filters and thumbnails to a new ThumbnailsAdapter. The activity given must implement
 * ThumbnailCallback, or the cast at the end throws.
 */
package com.telbeZa.photoblend.ThumbnailManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.telbeZa.photoblend.EditorActivity;
import com.telbeZa.photoblend.FiltersSettings.FiltersClass;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fills EditorActivity.thumbs_RV with one thumbnail per filter of FiltersClass: a small copy of
 * the user image, or a plain grey square while there is none, with that filter applied.
 */
public class BindFilterData {

    private static final int THUMBNAIL_SIZE = 120;

    Context context;
    Activity activity;

    public BindFilterData(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void bindDataToAdapter() {
        ArrayList<Filter> filters = new ArrayList<>(Arrays.asList(
                FiltersClass.getStarLitFilter(), FiltersClass.getBlueMessFilter(),
                FiltersClass.getAweStruckVibeFilter(), FiltersClass.getLimeStutterFilter(),
                FiltersClass.getNightWhisperFilter(), FiltersClass.getfiler7(), FiltersClass.getfiler8(),
                FiltersClass.getfiler9(), FiltersClass.getfiler10(), FiltersClass.getfiler11(),
                FiltersClass.getfiler12(), FiltersClass.getfiler13(), FiltersClass.getfiler14(),
                FiltersClass.getfiler15(), FiltersClass.getfiler16(), FiltersClass.getfiler17(),
                FiltersClass.getfiler18(), FiltersClass.getfiler19(), FiltersClass.getfiler20()));

        Bitmap base;
        if (EditorActivity.mBitmaps != null) {
            // Scales to a square whatever the photo's shape, so a 400 by 300 photo is stretched to
            // 120 by 120.
            base = Bitmap.createScaledBitmap(EditorActivity.mBitmaps, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true);
        } else {
            base = Bitmap.createBitmap(THUMBNAIL_SIZE, THUMBNAIL_SIZE, Bitmap.Config.ARGB_8888);
            base.eraseColor(Color.GRAY);
        }
        ArrayList<Bitmap> thumbnails = new ArrayList<>();
        for (Filter filter : filters) {
            // Each filter gets a fresh mutable copy of base, so no filter works on another's
            // output.
            thumbnails.add(filter.processFilter(base.copy(Bitmap.Config.ARGB_8888, true)));
        }
        EditorActivity.thumbs_RV.setAdapter(new ThumbnailsAdapter(filters, thumbnails, (ThumbnailCallback) activity));
    }
}

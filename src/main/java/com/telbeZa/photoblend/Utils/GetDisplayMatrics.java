package com.telbeZa.photoblend.Utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * Sizes the editing area from the display: its full width, and the upper part of its height, so
 * the tools stay below it.
 */
public class GetDisplayMatrics {

    Activity activity;

    public GetDisplayMatrics(Activity activity) {
        this.activity = activity;
    }

    public void getDefaultDisplay(RelativeLayout editingLayout) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        new SetDMsToEditingLay(activity).getDefaultDisplay(editingLayout,
                displayMetrics.widthPixels, displayMetrics.heightPixels * 3 / 5);
    }
}

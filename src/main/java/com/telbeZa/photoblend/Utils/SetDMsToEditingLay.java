/*
 * Resizes a layout to a given pixel width and height by rewriting its layout params.
 */
package com.telbeZa.photoblend.Utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Gives a layout of the editor the size passed in.
 */
public class SetDMsToEditingLay {

    Activity activity;

    public SetDMsToEditingLay(Activity activity) {
        this.activity = activity;
    }

    public void getDefaultDisplay(RelativeLayout layout, int width, int height) {
        // This needs existing params, as an inflated child has; setLayoutParams then requests a
        // relayout.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = width;
        params.height = height;
        layout.setLayoutParams(params);
    }
}

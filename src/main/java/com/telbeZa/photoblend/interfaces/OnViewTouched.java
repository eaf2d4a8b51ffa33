package com.telbeZa.photoblend.interfaces;

import android.view.View;

/**
 * Told which view a touch has started on.
 */
public interface OnViewTouched {

    void viewSelected(View view);
}

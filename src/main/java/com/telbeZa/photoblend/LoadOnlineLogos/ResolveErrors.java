/*
 * Stores a context plus an error layout, image and button given to its constructor, and adds no
 * behavior of its own beyond holding these references.
 */
package com.telbeZa.photoblend.LoadOnlineLogos;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ResolveErrors {

    Context context;
    LinearLayout mainErrorHolderLinLay;
    ImageView imageView;
    Button button;


    public ResolveErrors(Context context, LinearLayout mainErrorHolderLinLay, ImageView imageView, Button button) {
        this.context = context;
        this.mainErrorHolderLinLay = mainErrorHolderLinLay;
        this.imageView = imageView;
        this.button = button;
    }

}

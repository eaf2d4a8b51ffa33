/*
 * Connects two seek bars to a FadeImageView. The fade bar sets the faded edge length on all four
 * sides and re-sets the bitmap from the shared EditorActivity.mBitmaps on each change. The opacity
 * bar passes its value to the view's alpha. Each bar gets its range and default before its
 * listener is attached.
 */
package com.telbeZa.photoblend.ButtonClickEvent;

import android.content.Context;

import com.telbeZa.photoblend.EditorActivity;
import com.telbeZa.photoblend.Utils.FadeImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class AdjustBackground {

    DiscreteSeekBar fadeSb, opacitySb;
    Context context;

    FadeImageView userImageView;


    public AdjustBackground(Context mcontext, DiscreteSeekBar mfadeSb, DiscreteSeekBar mopacitySb, FadeImageView mUserImageView){
        context = mcontext;
        fadeSb = mfadeSb;
        opacitySb = mopacitySb;
        userImageView = mUserImageView;


        // Max and default are set before the listener is attached, so these two calls cannot reach
        // it.
        fadeSb.setMax(200);  // setting range 200
        fadeSb.setProgress(50);  // setting default 50
        fadeSb.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                userImageView.setFadeTop(true);
                userImageView.setFadeBottom(true);
                userImageView.setFadeLeft(true);
                userImageView.setFadeRight(true);

                userImageView.setImageBitmap(EditorActivity.mBitmaps);
                userImageView.setEdgeLength(value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // The progress value goes to setAlpha unscaled, from 0 to 255. The default 125 is about
        // half of 255.
        opacitySb.setMax(255);  // setting range 255(opacity)
        opacitySb.setProgress(125); // setting default 125

        opacitySb.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                userImageView.setAlpha(value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });



    }
}

/*
 * Builds an image sticker 120 dp square, centred in a RelativeLayout parent and selected from the
 * start. Selection is the view's own selected state: the touch listener sets it, disableAll clears
 * it and onDraw reads it to draw a white 2 dp frame.
 */
package com.telbeZa.photoblend.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telbeZa.photoblend.collageviews.MultiTouchListener;
import com.telbeZa.photoblend.interfaces.OnViewTouched;

/**
 * An image sticker over the picture. A touch selects it, which shows its frame, and moves, scales
 * and rotates it; disableAll() drops the selection.
 */
public class StickerImageView extends ImageView {

    private final Paint framePaint = new Paint();

    public StickerImageView(Context context, int image) {
        super(context);
        // Converts dp to pixels: at density 2.0 this gives 240 px, and the cast drops any
        // fraction.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        setImageResource(image);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        setSelected(true);
        setOnTouchListener(new MultiTouchListener(new OnViewTouched() {
            @Override
            public void viewSelected(View view) {
                view.setSelected(true);
            }
        }));
    }

    public void disableAll() {
        setSelected(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setSelected redraws the view itself, so the frame follows the selection with no explicit
        // invalidate; the stroke is centred on the edges, so its outer half is clipped.
        if (isSelected()) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), framePaint);
        }
    }
}

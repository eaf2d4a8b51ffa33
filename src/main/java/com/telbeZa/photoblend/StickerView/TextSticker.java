/*
 * Lays out a vertical LinearLayout with the Front label on top and, below it, the background
 * holder wrapping a TextViewArt. The public setters change only the TextViewArt, and applyGradient
 * combines three stored colours into one shader. Every touch on the sticker goes first to a
 * GestureDetector and then to a MultiTouchListener, whose result decides whether the touch is
 * consumed.
 */
package com.telbeZa.photoblend.StickerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbeZa.photoblend.collageviews.MultiTouchListener;
import com.telbeZa.photoblend.interfaces.OnViewTouched;

/**
 * A text sticker over the picture: the editable textViewArt inside mTextBackColorHolder, which
 * carries its background, and the mBringToFront control, shown while the sticker is selected. A
 * touch selects and moves it, a double tap goes to the DoubleTapListener. A new sticker starts
 * selected, empty and focused for typing.
 */
public class TextSticker extends LinearLayout {

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    public TextView mBringToFront;
    public FrameLayout mTextBackColorHolder;
    public TextViewArt textViewArt;
    private DoubleTapListener doubleTapListener;
    /**
     * The three gradient stops, stored so that changing one rebuilds the gradient with the other
     * two kept; all start white.
     */
    private int gradientTop, gradientCenter, gradientBottom;

    public TextSticker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        mBringToFront = new TextView(context);
        mBringToFront.setText("Front");
        mBringToFront.setTextColor(Color.WHITE);
        mBringToFront.setBackgroundColor(Color.DKGRAY);
        // bringToFront moves this sticker to the end of its parent's child order, so it draws
        // above the other stickers.
        mBringToFront.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bringToFront();
            }
        });
        addView(mBringToFront);

        textViewArt = new TextViewArt(context);
        textViewArt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        textViewArt.setGravity(Gravity.CENTER);
        textViewArt.setTextSize(32);
        textViewArt.setTextColor(Color.WHITE);
        textViewArt.setBackground(null);
        gradientTop = gradientCenter = gradientBottom = Color.WHITE;
        mTextBackColorHolder = new FrameLayout(context);
        mTextBackColorHolder.setBackgroundColor(Color.TRANSPARENT);
        mTextBackColorHolder.addView(textViewArt);
        addView(mTextBackColorHolder);
        textViewArt.requestFocus();

        final GestureDetector gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (doubleTapListener != null) {
                            doubleTapListener.onDoubleTap();
                        }
                        // The true returned here only ends the detector's handling; the touch
                        // listener returns the MultiTouchListener's answer instead.
                        return true;
                    }
                });
        final MultiTouchListener multiTouchListener = new MultiTouchListener(new OnViewTouched() {
            @Override
            public void viewSelected(View view) {
                // The visible Front label is what TextBackgroundImageAdapter and TextFontAdapter
                // check to treat this sticker as selected.
                mBringToFront.setVisibility(VISIBLE);
                textViewArt.requestFocus();
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return multiTouchListener.onTouch(view, event);
            }
        });
    }

    /** Touches on the text move the sticker; the front control keeps its own taps. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The hit rect and the event coordinates are both in this layout's space. With the label
        // hidden every touch is intercepted; with it shown, a touch inside its rect returns false
        // and reaches the label's click listener.
        Rect front = new Rect();
        mBringToFront.getHitRect(front);
        return mBringToFront.getVisibility() != VISIBLE
                || !front.contains((int) event.getX(), (int) event.getY());
    }

    public void setOnDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    /** Hides the selection and ends editing. */
    public void disableAll() {
        mBringToFront.setVisibility(GONE);
        textViewArt.clearFocus();
    }

    /** A plain colour replaces the gradient. */
    public void setColorText(int color) {
        // The shader must be cleared because a paint shader overrides the text colour; the stored
        // gradient colours stay, so the next gradient setter brings all three back.
        textViewArt.getPaint().setShader(null);
        textViewArt.setTextColor(color);
    }

    public void setShadowColor(int radius, int color) {
        textViewArt.setShadowLayer(radius, 0, 0, color);
    }

    public void setStrokeColor(int color) {
        textViewArt.strokeColor = color;
        textViewArt.invalidate();
    }

    public void setStrokeSize(int size) {
        textViewArt.strokeSize = size;
        textViewArt.invalidate();
    }

    public void setGradientTop(int color) {
        gradientTop = color;
        applyGradient();
    }

    public void setGradientCenter(int color) {
        gradientCenter = color;
        applyGradient();
    }

    public void setGradientBottom(int color) {
        gradientBottom = color;
        applyGradient();
    }

    private void applyGradient() {
        // The gradient runs top to bottom over the view's current height, with stops spread evenly
        // since positions are null; at 90 px the centre colour sits at 45 px. Math.max keeps the
        // end point off 0 before layout, and the shader is not rebuilt if the height later
        // changes.
        textViewArt.getPaint().setShader(new LinearGradient(0, 0, 0, Math.max(1, textViewArt.getHeight()),
                new int[]{gradientTop, gradientCenter, gradientBottom}, null, Shader.TileMode.CLAMP));
        textViewArt.invalidate();
    }

    public void setxRotation(int degrees) {
        textViewArt.setRotationX(degrees);
    }

    public void setyRotaion(int degrees) {
        textViewArt.setRotationY(degrees);
    }

    public void setzRotation(int degrees) {
        textViewArt.setRotation(degrees);
    }
}

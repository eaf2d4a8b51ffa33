/*
 * Fades any chosen edges of the image using the view's built-in fading edges. Each setter stores
 * its side and keeps vertical or horizontal fading enabled while either side of that pair is on.
 * The strength overrides then fade a chosen side fully and leave the others sharp.
 */
package com.telbeZa.photoblend.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose chosen edges fade out over the edge length, drawn with the view's own
 * fading edges.
 */
public class FadeImageView extends ImageView {

    private boolean fadeTop, fadeBottom, fadeLeft, fadeRight;

    public FadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadeTop(boolean fadeTop) {
        this.fadeTop = fadeTop;
        // The OR with the opposite side keeps bottom fading on when top is switched off.
        setVerticalFadingEdgeEnabled(this.fadeTop || fadeBottom);
    }

    public void setFadeBottom(boolean fadeBottom) {
        this.fadeBottom = fadeBottom;
        setVerticalFadingEdgeEnabled(fadeTop || this.fadeBottom);
    }

    public void setFadeLeft(boolean fadeLeft) {
        this.fadeLeft = fadeLeft;
        setHorizontalFadingEdgeEnabled(this.fadeLeft || fadeRight);
    }

    public void setFadeRight(boolean fadeRight) {
        this.fadeRight = fadeRight;
        setHorizontalFadingEdgeEnabled(fadeLeft || this.fadeRight);
    }

    public void setEdgeLength(int length) {
        setFadingEdgeLength(length);
        // Redraws so the new length shows at once.
        invalidate();
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return fadeTop ? 1f : 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return fadeBottom ? 1f : 0f;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return fadeLeft ? 1f : 0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return fadeRight ? 1f : 0f;
    }
}

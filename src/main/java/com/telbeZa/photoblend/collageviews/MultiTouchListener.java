/*
 * Turns touches on a view into dragging, pinch-scaling and twist-rotation of that view. One finger
 * adds its movement since the last event to the translation. When a second finger lands, the
 * finger distance, angle, scale and rotation are saved, and each later move scales and rotates
 * relative to that baseline. Lifting a finger rebases the drag on the finger that stays, so the
 * view does not jump.
 */
package com.telbeZa.photoblend.collageviews;

import android.view.MotionEvent;
import android.view.View;

import com.telbeZa.photoblend.interfaces.OnViewTouched;

/**
 * Moves the touched view with one finger, scales and rotates it with two. Finger positions are
 * taken in the parent's coordinates, so the view's own movement does not feed back. A touch
 * first tells the listener which view it is on.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private final OnViewTouched onViewTouched;
    private float lastX, lastY;
    /**
     * These hold the baseline from the moment the second finger lands, and every two-finger move
     * uses it.
     */
    private float startDistance, startAngle, startScale, startRotation;

    public MultiTouchListener(OnViewTouched onViewTouched) {
        this.onViewTouched = onViewTouched;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onViewTouched.viewSelected(view);
                float[] down = inParent(view, event, 0);
                lastX = down[0];
                lastY = down[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the baseline; a third one leaves it as it was.
                if (event.getPointerCount() == 2) {
                    float[] a = inParent(view, event, 0), b = inParent(view, event, 1);
                    startDistance = distance(a, b);
                    startAngle = angle(a, b);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float[] a = inParent(view, event, 0), b = inParent(view, event, 1);
                    if (startDistance > 0) {
                        // Fingers 40 apart at the start and 80 apart now give 1 × 80 / 40 = 2. The
                        // guard avoids dividing by zero when both fingers started on one spot.
                        float scale = startScale * distance(a, b) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Fingers turning from a horizontal line (0°) to a vertical one (90°) add 90°
                    // to the starting rotation.
                    view.setRotation(startRotation + angle(a, b) - startAngle);
                } else {
                    float[] p = inParent(view, event, 0);
                    view.setTranslationX(view.getTranslationX() + p[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + p[1] - lastY);
                    lastX = p[0];
                    lastY = p[1];
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the view from where it is now.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                float[] p = inParent(view, event, stays);
                lastX = p[0];
                lastY = p[1];
                break;
            default:
                break;
        }
        return true;
    }

    private static float[] inParent(View view, MotionEvent event, int pointerIndex) {
        float[] point = {event.getX(pointerIndex), event.getY(pointerIndex)};
        // The view matrix carries the view's translation, scale and rotation, and adding left and
        // top moves the point into the parent's space.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    private static float distance(float[] a, float[] b) {
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private static float angle(float[] a, float[] b) {
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}

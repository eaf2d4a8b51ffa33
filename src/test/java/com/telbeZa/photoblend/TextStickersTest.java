/*
 * Covers text stickers in the editor. Each tap on the text button adds a focused, selected
 * sticker. A drag or a double tap selects a sticker, and its bring-to-front button reorders the
 * layer. Each text tool (font, colour, 3D rotation, opacity, shadow, background, stroke, gradient)
 * must change only the selected sticker. twoTypedStickers sets the shared fields every test uses,
 * tool opens a panel and taps its first bar, and draws renders a view to look for an exact colour
 * among its pixels.
 */
package com.telbeZa.photoblend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.telbeZa.photoblend.StickerView.TextSticker;

import org.junit.Test;

import java.time.Duration;

/** Text stickers: adding them, the text tools, selecting and dragging. */
public class TextStickersTest extends AppTestBase {

    private EditorActivity editor;
    private TextSticker other;
    private TextSticker selected;

    /**
     * EditorActivity.textSticker holds only the newest sticker, so each one is read and typed into
     * straight after its tap; the second ends up selected.
     */
    private void twoTypedStickers() throws Exception {
        editor = openEditor();
        editor.findViewById(R.id.btn_addText).performClick();
        other = EditorActivity.textSticker;
        other.textViewArt.setText("One");
        editor.findViewById(R.id.btn_addText).performClick();
        selected = EditorActivity.textSticker;
        selected.textViewArt.setText("Two");
        waitFor(() -> true);
    }

    /**
     * Opens a tool's panel, then taps its bar at the given share of the bar's width.
     */
    private void tool(int button, int bar, float share) throws Exception {
        editor.findViewById(button).performClick();
        waitFor(() -> true);
        tap(editor.findViewById(bar), share);
    }

    /**
     * Reads the bar's progress, so assertions compare against whatever value the tap produced
     * rather than a fixed number.
     */
    private int progress(int bar) {
        return ((android.widget.SeekBar) editor.findViewById(bar)).getProgress();
    }

    /**
     * Renders the view into a bitmap of its own size and looks for an exact pixel match, so
     * blended edge pixels don't count. A view with zero width or height would make createBitmap
     * throw.
     */
    private static boolean draws(View view, int color) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachTapAddsASelectedStickerReadyForTyping() throws Exception {
        twoTypedStickers();
        assertEquals(other.getId() + 1, selected.getId());
        // Only the selected sticker shows its bring-to-front button.
        assertEquals(View.VISIBLE, selected.mBringToFront.getVisibility());
        assertEquals(View.GONE, other.mBringToFront.getVisibility());
        assertTrue(selected.textViewArt.isFocused());
        assertEquals("Two", selected.textViewArt.getText().toString());
        // New text is drawn in white by default.
        assertTrue(draws(selected.textViewArt, Color.WHITE));
        assertEquals(2, EditorActivity.stickerView.getChildCount());
    }

    @Test
    public void aStickerIsSelectedDraggedAndDoubleTappedByItsTextAndBroughtToTheFront() throws Exception {
        twoTypedStickers();
        editor.findViewById(R.id.saveLay).performClick();
        View stickers = EditorActivity.stickerView;
        // The horizontal centre, 10 pixels above the bottom edge, still inside the selected
        // sticker.
        float x = selected.getLeft() + selected.getWidth() / 2f, y = selected.getBottom() - 10;
        touch(stickers, MotionEvent.ACTION_DOWN, x, y);
        touch(stickers, MotionEvent.ACTION_MOVE, x + 60, y - 80);
        touch(stickers, MotionEvent.ACTION_UP, x + 60, y - 80);
        assertEquals(View.VISIBLE, selected.mBringToFront.getVisibility());
        assertEquals(60, selected.getTranslationX(), 0.01);
        assertEquals(-80, selected.getTranslationY(), 0.01);

        // A one-element array, so the lambda can change the count.
        int[] doubleTaps = {0};
        other.setOnDoubleTapListener(() -> doubleTaps[0]++);
        tap(other, 0.5f);
        // Advances the main looper's clock 100 ms between the taps so the two register as one
        // double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(other, 0.5f);
        assertEquals(1, doubleTaps[0]);
        assertEquals(View.VISIBLE, other.mBringToFront.getVisibility());
        other.mBringToFront.performClick();
        // With two children, index 1 is the last one, drawn on top of the other.
        assertSame(other, EditorActivity.stickerView.getChildAt(1));
    }

    @Test
    public void fontColourRotationAndOpacityChangeOnlyTheSelectedSticker() throws Exception {
        twoTypedStickers();
        Typeface before = other.textViewArt.getTypeface();
        editor.findViewById(R.id.text_font_buttons).performClick();
        assertEquals(99, ((androidx.recyclerview.widget.RecyclerView) editor.findViewById(R.id.fontRv)).getAdapter().getItemCount());
        clickItem(editor.findViewById(R.id.fontRv), 3);
        assertNotSame(before, selected.textViewArt.getTypeface());
        assertSame(before, other.textViewArt.getTypeface());

        tool(R.id.text_color_buttons, R.id.textColorSb, 0.5f);
        // In ColorSeekBar a tap at half width gives position 50, so hue 360 × 50 / 100 = 180,
        // which is cyan.
        assertEquals(Color.CYAN, selected.textViewArt.getCurrentTextColor());
        assertEquals(Color.WHITE, other.textViewArt.getCurrentTextColor());

        tool(R.id.text_threeD_buttons, R.id.rotateXsb, 0.5f);
        tap(editor.findViewById(R.id.rotateYsb), 0.25f);
        tap(editor.findViewById(R.id.rotateZsb), 1f);
        assertEquals(progress(R.id.rotateXsb), selected.textViewArt.getRotationX(), 0);
        assertEquals(progress(R.id.rotateYsb), selected.textViewArt.getRotationY(), 0);
        assertEquals(180, selected.textViewArt.getRotation(), 0);
        // Taps at a half and a quarter of the bars must leave X and Y more than 10 apart.
        assertNotEquals(selected.textViewArt.getRotationX(), selected.textViewArt.getRotationY(), 10);
        assertEquals(0, other.textViewArt.getRotationX() + other.textViewArt.getRotationY() + other.textViewArt.getRotation(), 0);

        tool(R.id.text_opacity_buttons, R.id.textOpacitySb, 0.5f);
        assertEquals(0.5f, selected.textViewArt.getAlpha(), 0.05f);
        assertEquals(1f, other.textViewArt.getAlpha(), 0f);
    }

    @Test
    public void aShadowStaysWhenTheTextColourChanges() throws Exception {
        twoTypedStickers();
        tool(R.id.text_shadow_buttons, R.id.textShadowRadiusSb, 0.5f);
        // Position 0 of the colour bar is hue 0, which is red.
        tap(editor.findViewById(R.id.shadowColorSb), 0f);
        // The text colour changes after the shadow is set, and the shadow's radius and red colour
        // must survive the change.
        tool(R.id.text_color_buttons, R.id.textColorSb, 0.5f);
        assertEquals(Color.CYAN, selected.textViewArt.getCurrentTextColor());
        assertEquals(progress(R.id.textShadowRadiusSb), selected.textViewArt.getShadowRadius(), 0);
        assertEquals(Color.RED, selected.textViewArt.getShadowColor());
    }

    @Test
    public void shadowBackgroundStrokeAndGradientChangeOnlyTheSelectedSticker() throws Exception {
        twoTypedStickers();
        tool(R.id.text_shadow_buttons, R.id.textShadowRadiusSb, 0.5f);
        tap(editor.findViewById(R.id.shadowColorSb), 0f);
        assertEquals(progress(R.id.textShadowRadiusSb), selected.textViewArt.getShadowRadius(), 0);
        // Above 5, so the later drop to 0 at the bar's left end is a real change.
        assertTrue(selected.textViewArt.getShadowRadius() > 5);
        assertEquals(Color.RED, selected.textViewArt.getShadowColor());
        assertEquals(0, other.textViewArt.getShadowRadius(), 0);
        tap(editor.findViewById(R.id.textShadowRadiusSb), 0f);
        assertEquals(0, selected.textViewArt.getShadowRadius(), 0);

        tool(R.id.text_background_buttons, R.id.text_bg_opacity, 0.5f);
        // The first background item sets a bitmap background; the colour bar below replaces it
        // with a ColorDrawable.
        clickItem(editor.findViewById(R.id.text_bg_rv), 0);
        assertTrue(selected.mTextBackColorHolder.getBackground() instanceof BitmapDrawable);
        tap(editor.findViewById(R.id.text_bg_opacity), 1f);
        assertEquals(255, selected.mTextBackColorHolder.getBackground().getAlpha());
        tap(editor.findViewById(R.id.text_bg_colorSb), 0.5f);
        tap(editor.findViewById(R.id.text_bg_opacity), 0.5f);
        // Alpha is masked off because the opacity bar also sets the drawable's alpha; half that
        // bar lands within 3 of 128.
        assertEquals(Color.CYAN & 0xFFFFFF, ((ColorDrawable) selected.mTextBackColorHolder.getBackground()).getColor() & 0xFFFFFF);
        assertEquals(128, selected.mTextBackColorHolder.getBackground().getAlpha(), 3);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) other.mTextBackColorHolder.getBackground()).getColor());

        tool(R.id.text_stroke_buttons, R.id.textStrokeRadiusSb, 0.4f);
        // Stroke colour red at the bar's left end; draws finds pure red only where the stroke is
        // painted.
        tap(editor.findViewById(R.id.strokeColorSb), 0f);
        assertTrue(draws(selected.textViewArt, Color.RED));
        assertFalse(draws(other.textViewArt, Color.RED));
        // A radius of 0 removes the stroke, so no red pixel remains.
        tap(editor.findViewById(R.id.textStrokeRadiusSb), 0f);
        assertFalse(draws(selected.textViewArt, Color.RED));

        // Gradient colours are red at 0 and cyan at half. The text is then painted by a shader, so
        // its white fill no longer shows.
        tool(R.id.text_gradient_buttons, R.id.gradientColor1Sb, 0f);
        tap(editor.findViewById(R.id.gradientColor2Sb), 0.5f);
        assertTrue(draws(selected.textViewArt, Color.RED) || draws(selected.textViewArt, Color.CYAN));
        assertFalse(draws(selected.textViewArt, Color.WHITE));
        assertNull(other.textViewArt.getPaint().getShader());
    }
}

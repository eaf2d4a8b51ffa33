/*
 * Drives the editor's tools through real clicks and touch events: the fade and opacity bars,
 * moving and pinching the user image, deselecting stickers with a tap on the picture, and saving.
 * Touches go to the picture layout, which dispatches them to the child under the finger. The saved
 * file is read back from the path given in the toast.
 */
package com.telbeZa.photoblend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telbeZa.photoblend.StickerView.StickerImageView;
import com.telbeZa.photoblend.StickerView.TextSticker;
import com.telbeZa.photoblend.Utils.FadeImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Adjust, touch, deselect and save. */
public class EditorToolsTest extends AppTestBase {

    @Test
    public void adjustBarsSetTheUserImageFadeAndOpacity() throws Exception {
        EditorActivity editor = openEditor();
        loadUserImage(editor, solid(100, 100, Color.GREEN));
        editor.findViewById(R.id.btn_adjust).performClick();
        waitFor(() -> true);
        DiscreteSeekBar fade = editor.findViewById(R.id.sbFade);
        DiscreteSeekBar opacity = editor.findViewById(R.id.sbOpacity);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.backsAdjustLay).getVisibility());
        // The fade bar is tapped high and the opacity bar low, and the image must take each bar's
        // value as its edge length and its alpha.
        tap(fade, 0.8f);
        tap(opacity, 0.2f);

        FadeImageView userImage = editor.findViewById(R.id.user_Image);
        assertTrue(fade.getProgress() > 100);
        assertEquals(fade.getProgress(), userImage.getVerticalFadingEdgeLength());
        assertTrue(opacity.getProgress() < 125);
        assertEquals(opacity.getProgress(), userImage.getImageAlpha());
    }

    private static MotionEvent fingers(int action, int firstId, float... xy) {
        // xy holds one x, y pair per pointer; pointer ids count up from firstId, and an odd last
        // value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = firstId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Meta and button state, device, edge flags, source and flags are all zero, and precision
        // is 1 on both axes.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void userImageMovesWithOneFingerAndScalesAndRotatesWithTwo() throws Exception {
        EditorActivity editor = openEditor();
        loadUserImage(editor, solid(100, 100, Color.GREEN));
        waitFor(() -> true);
        View userImage = editor.findViewById(R.id.user_Image);
        ViewGroup picture = editor.findViewById(R.id.saveLay);
        // This is the centre of the user image in the picture's coordinates, where the touches are
        // aimed.
        float x = userImage.getLeft() + userImage.getWidth() / 2f, y = userImage.getTop() + userImage.getHeight() / 2f;

        touch(picture, MotionEvent.ACTION_DOWN, x, y);
        touch(picture, MotionEvent.ACTION_MOVE, x + 40, y + 30);
        touch(picture, MotionEvent.ACTION_UP, x + 40, y + 30);
        // A one-finger move of (40, 30) shifts the translation by exactly that much.
        assertEquals(40, userImage.getTranslationX(), 0.01);
        assertEquals(30, userImage.getTranslationY(), 0.01);

        x += 40;
        y += 30;
        // The two fingers start 40 pixels apart on a horizontal line, which is an angle of 0°.
        picture.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, x - 20, y));
        // The pointer index in the action bits marks the second pointer as the one going down.
        picture.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0,
                x - 20, y, x + 20, y));
        picture.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, x, y - 40, x, y + 40));
        assertEquals(2, userImage.getScaleX(), 0.01);
        assertEquals(90, userImage.getRotation(), 0.01);

        // the finger that stays goes on moving the image, without a jump
        picture.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 0, x, y - 40, x, y + 40));
        // The lifted finger had index 0, so pointer 1 stays at (x, y + 40). Moving it to (x + 10,
        // y + 40) adds 10 to X and nothing to Y.
        picture.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1, x + 10, y + 40));
        assertEquals(50, userImage.getTranslationX(), 0.01);
        assertEquals(30, userImage.getTranslationY(), 0.01);
    }

    @Test
    public void aTapOnThePictureDeselectsEveryStickerAndDropsEmptyText() throws Exception {
        EditorActivity editor = openEditor();
        editor.findViewById(R.id.btn_addStickers).performClick();
        editor.findViewById(R.id.sub_stickers_btn).performClick();
        clickItem(editor.findViewById(R.id.stickerItemsRv), 0);
        StickerImageView image = EditorActivity.imagerSticker;
        editor.findViewById(R.id.btn_addText).performClick();
        TextSticker typed = EditorActivity.textSticker;
        typed.textViewArt.setText("Blend");
        editor.findViewById(R.id.btn_addText).performClick();
        TextSticker empty = EditorActivity.textSticker;
        waitFor(() -> true);
        // Tapping the image sticker selects it, while the last text sticker still shows its
        // controls.
        tap(image, 0.5f);
        assertTrue(image.isSelected());
        assertEquals(View.VISIBLE, empty.mBringToFront.getVisibility());

        // A click on the picture deselects both kinds of sticker and removes the text sticker that
        // was left empty, so only the image and the typed text remain.
        editor.findViewById(R.id.saveLay).performClick();
        assertFalse(image.isSelected());
        assertEquals(View.GONE, typed.mBringToFront.getVisibility());
        RelativeLayout stickers = editor.findViewById(R.id.stickerViewLayout);
        assertEquals(2, stickers.getChildCount());
        assertNotEquals(stickers, empty.getParent());
    }

    @Test
    public void saveWritesAPictureOfTheImagesAndSaysWhere() throws Exception {
        EditorActivity editor = openEditor();
        editor.findViewById(R.id.btn_addBg).performClick();
        editor.findViewById(R.id.btn_addGallery).performClick();
        pickFromGallery(editor, solid(300, 200, Color.RED));
        crop(editor, solid(300, 200, Color.RED));
        loadUserImage(editor, solid(400, 400, Color.GREEN));
        waitFor(() -> true);

        View addText = editor.findViewById(R.id.btn_addText);
        ((ViewGroup) addText.getParent()).getChildAt(6).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String said = ShadowToast.getTextOfLatestToast();
        // The toast gives a message followed by the path, and the path starts at the first slash.
        File saved = new File(said.substring(said.indexOf('/')));
        assertTrue(saved.getParentFile().getPath().endsWith("Pictures"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        View saveLay = editor.findViewById(R.id.saveLay);
        assertEquals(saveLay.getWidth(), picture.getWidth());
        assertEquals(saveLay.getHeight(), picture.getHeight());
        // A corner pixel shows the red background and the centre shows the green user image on
        // top, both at the picture area's size.
        assertEquals(Color.RED, picture.getPixel(2, 2));
        assertEquals(Color.GREEN, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }
}

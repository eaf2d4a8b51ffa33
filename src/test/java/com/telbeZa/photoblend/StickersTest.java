/*
 * Covers image stickers in the editor. Each of the three lists shows its images, and a tap adds a
 * sticker that takes the selection. The colour and opacity bars change only the selected sticker.
 * A drag on the sticker layer selects and moves the sticker under the finger. Every test builds a
 * fresh editor with two stickers through addTwoFrom, which also sets the editor field.
 */
package com.telbeZa.photoblend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.StickerView.StickerImageView;

import org.junit.Test;

/** Image stickers: the lists, colour and opacity, selecting and dragging. */
public class StickersTest extends AppTestBase {

    private EditorActivity editor;

    /**
     * Opens a new editor and the chosen list, then adds its first two images.
     * EditorActivity.imagerSticker holds only the newest sticker, so the first must be read before
     * the second tap.
     */
    private StickerImageView[] addTwoFrom(int listButton) throws Exception {
        editor = openEditor();
        editor.findViewById(R.id.btn_addStickers).performClick();
        editor.findViewById(listButton).performClick();
        RecyclerView items = editor.findViewById(R.id.stickerItemsRv);
        clickItem(items, 0);
        StickerImageView first = EditorActivity.imagerSticker;
        clickItem(items, 1);
        waitFor(() -> true);
        return new StickerImageView[]{first, EditorActivity.imagerSticker};
    }

    @Test
    public void eachListShowsItsImagesAndATapAddsASelectedSticker() throws Exception {
        // Each row pairs a list button with the middle colour of that list's first image.
        int[][] lists = {{R.id.sub_stickers_btn, Color.rgb(255, 205, 0)}, {R.id.sub_shapes_btn, Color.rgb(25, 90, 210)},
                {R.id.sub_text_sticker_btn, Color.rgb(140, 195, 30)}};
        for (int[] list : lists) {
            StickerImageView[] added = addTwoFrom(list[0]);
            RecyclerView items = editor.findViewById(R.id.stickerItemsRv);
            assertEquals(View.VISIBLE, items.getVisibility());
            assertEquals(3, items.getAdapter().getItemCount());
            assertEquals(list[1], middle((ImageView) items.findViewHolderForAdapterPosition(0).itemView));
            assertEquals(list[1], middle(added[0]));
            // Stickers get consecutive ids in the order they are added.
            assertEquals(added[0].getId() + 1, added[1].getId());
            assertFalse(added[0].isSelected());
            assertTrue(added[1].isSelected());
            // Two children in every round shows that the static sticker layer starts empty in each
            // new editor.
            assertEquals(2, EditorActivity.stickerView.getChildCount());
        }
    }

    @Test
    public void colourAndOpacityBarsChangeOnlyTheSelectedSticker() throws Exception {
        StickerImageView[] added = addTwoFrom(R.id.sub_shapes_btn);
        editor.findViewById(R.id.sub_sticker_color_btn).performClick();
        waitFor(() -> true);
        // Opening the colour tool hides the item list; opening opacity next hides the colour bar
        // in turn.
        assertEquals(View.GONE, editor.findViewById(R.id.stickerItemsRv).getVisibility());
        tap(editor.findViewById(R.id.stickerColorSeekBar), 0.5f);
        assertNotNull(added[1].getColorFilter());
        assertNull(added[0].getColorFilter());

        editor.findViewById(R.id.sub_stickers_opacity_btn).performClick();
        waitFor(() -> true);
        assertEquals(View.GONE, editor.findViewById(R.id.stickerColorSeekBar).getVisibility());
        tap(editor.findViewById(R.id.stickerOpacity), 0.5f);
        // Half the opacity bar gives the second sticker an alpha near 0.5, while the first stays
        // fully opaque.
        assertEquals(0.5f, added[1].getAlpha(), 0.05f);
        assertEquals(1f, added[0].getAlpha(), 0f);
    }

    @Test
    public void aStickerIsSelectedAndDraggedByTouch() throws Exception {
        StickerImageView[] added = addTwoFrom(R.id.sub_stickers_btn);
        // Clearing the selection first shows that the touch below is what selects the sticker
        // again.
        editor.findViewById(R.id.saveLay).performClick();
        assertFalse(added[1].isSelected());
        View stickers = EditorActivity.stickerView;
        // The sticker's centre in the sticker layer's coordinates, since getLeft and getTop are
        // relative to the parent.
        float x = added[1].getLeft() + added[1].getWidth() / 2f, y = added[1].getTop() + added[1].getHeight() / 2f;
        touch(stickers, MotionEvent.ACTION_DOWN, x, y);
        touch(stickers, MotionEvent.ACTION_MOVE, x - 50, y + 20);
        touch(stickers, MotionEvent.ACTION_UP, x - 50, y + 20);
        // The translation matches the finger's movement of (-50, +20), and the other sticker does
        // not move.
        assertEquals(-50, added[1].getTranslationX(), 0.01);
        assertEquals(20, added[1].getTranslationY(), 0.01);
        assertTrue(added[1].isSelected());
        assertEquals(0, added[0].getTranslationX(), 0);
    }
}

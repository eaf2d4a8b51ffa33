package com.telbeZa.photoblend.TextBackgroundImage;

import android.content.Context;
import android.view.View;

import com.telbeZa.photoblend.EditorActivity;
import com.telbeZa.photoblend.LogosAdapter.Items;
import com.telbeZa.photoblend.LogosAdapter.StickerItemsAdapter;
import com.telbeZa.photoblend.StickerView.TextSticker;

import java.util.ArrayList;

/**
 * List of text background images. A tap sets that image, as a drawable of its own, behind the
 * text of the selected text stickers.
 */
public class TextBackgroundImageAdapter extends StickerItemsAdapter {

    public TextBackgroundImageAdapter(ArrayList<Items> items, Context context) {
        super(items, context);
    }

    @Override
    protected void onItemClick(Items item) {
        for (int j = 0; j < EditorActivity.stickerView.getChildCount(); j++) {
            View child = EditorActivity.stickerView.getChildAt(j);
            if (child instanceof TextSticker
                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                ((TextSticker) child).mTextBackColorHolder.setBackground(
                        context.getResources().getDrawable(item.getImage()).mutate());
            }
        }
    }
}

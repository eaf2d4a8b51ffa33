/*
 * Binds each FontItems to a row: its sample text, its image as the row background and a typeface
 * loaded from the asset path in its style. A tap loads the typeface for the tapped position again
 * and sets it on every text sticker whose Front label is visible, which is how selection is marked
 * on text stickers.
 */
package com.telbeZa.photoblend.TextFontAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.EditorActivity;
import com.telbeZa.photoblend.R;
import com.telbeZa.photoblend.StickerView.TextSticker;

import java.util.ArrayList;

/**
 * List of fonts, each shown as its text in its font over its colour. A tap sets that font on the
 * selected text stickers.
 */
public class TextFontAdapter extends RecyclerView.Adapter<TextFontAdapter.FontHolder> {

    private final Context context;
    private final ArrayList<FontItems> fontItems;

    public TextFontAdapter(Context context, ArrayList<FontItems> fontItems) {
        this.context = context;
        this.fontItems = fontItems;
    }

    /**
     * Loads the font file anew on every call, for each bind and each tap; a style path missing
     * from the assets makes createFromAsset throw.
     */
    private Typeface typeface(int position) {
        return Typeface.createFromAsset(context.getAssets(), fontItems.get(position).getStyle());
    }

    @NonNull
    @Override
    public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_font_item, parent, false);
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontHolder holder, int i) {
        FontItems item = fontItems.get(i);
        holder.textView.setText(item.gettext());
        // The image id goes in as a background resource, so it may name a colour or a drawable.
        holder.textView.setBackgroundResource(item.getImage());
        holder.textView.setTypeface(typeface(i));
    }

    @Override
    public int getItemCount() {
        return fontItems.size();
    }

    class FontHolder extends RecyclerView.ViewHolder {

        TextView textView;

        FontHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.fontText);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One typeface object is loaded once per tap and shared by all the selected
                    // stickers.
                    Typeface typeface = typeface(getAdapterPosition());
                    for (int j = 0; j < EditorActivity.stickerView.getChildCount(); j++) {
                        View child = EditorActivity.stickerView.getChildAt(j);
                        if (child instanceof TextSticker
                                && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                            ((TextSticker) child).textViewArt.setTypeface(typeface);
                        }
                    }
                }
            });
        }
    }
}

/*
 * Shows each Items drawable as a thumbnail and routes a tap to onItemClick, which subclasses
 * override to give the tap another effect. The holder looks up the tapped item from its adapter
 * position at click time, so the items list must not change without notifying the adapter.
 */
package com.telbeZa.photoblend.LogosAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.EditorActivity;
import com.telbeZa.photoblend.R;
import com.telbeZa.photoblend.StickerView.StickerImageView;

import java.util.ArrayList;

/**
 * List of sticker images. A tap deselects the other stickers and adds a selected
 * StickerImageView of that image to the editor.
 */
public class StickerItemsAdapter extends RecyclerView.Adapter<StickerItemsAdapter.ItemHolder> {

    protected final ArrayList<Items> items;
    protected final Context context;

    public StickerItemsAdapter(ArrayList<Items> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * The context must be an EditorActivity or the cast throws. Each new sticker takes the next
     * value of the shared counter as its view id, so stickers made here get distinct ids, and it
     * is also kept in the static imagerSticker.
     */
    protected void onItemClick(Items item) {
        ((EditorActivity) context).disableAllForcus();
        EditorActivity.imagerSticker = new StickerImageView(context, item.getImage());
        EditorActivity.imagerSticker.setId(++EditorActivity.counter);
        EditorActivity.stickerView.addView(EditorActivity.imagerSticker);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_thumbnail_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int i) {
        holder.imageView.setImageResource(items.get(i).getImage());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.thumbnail);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(items.get(getAdapterPosition()));
                }
            });
        }
    }
}

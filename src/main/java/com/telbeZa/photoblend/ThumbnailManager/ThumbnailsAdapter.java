/*
 * Shows thumbnail bitmaps built beforehand and maps a tap back to the filter at the same index, so
 * filters and thumbnails must be matching lists of equal length, with the count taken from filters
 * alone. Each holder reads its position at click time and hands that filter to the callback.
 */
package com.telbeZa.photoblend.ThumbnailManager;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.R;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;

/**
 * Filter thumbnails. A tap hands that filter to the callback; what it throws is logged.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ThumbnailHolder> {

    private final ArrayList<Filter> filters;
    private final ArrayList<Bitmap> thumbnails;
    private final ThumbnailCallback callback;

    public ThumbnailsAdapter(ArrayList<Filter> filters, ArrayList<Bitmap> thumbnails, ThumbnailCallback callback) {
        this.filters = filters;
        this.thumbnails = thumbnails;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_thumbnail_item, parent, false);
        return new ThumbnailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailHolder holder, int i) {
        // Bitmaps are only set here, never built, so binding stays cheap while scrolling.
        holder.imageView.setImageBitmap(thumbnails.get(i));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ThumbnailHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.thumbnail);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback declares throws Exception, so the call must be caught here;
                    // catching it keeps a failure from leaving the click handler.
                    try {
                        callback.onThumbnailClick(filters.get(getAdapterPosition()));
                    } catch (Exception e) {
                        Log.e("ThumbnailsAdapter", "Filter could not be applied", e);
                    }
                }
            });
        }
    }
}

/*
 * Shows thumbnails by inflating list_thumbnail_item for each row and having Glide load that
 * position's OnlineItems image string into the holder's ImageView. The item list lives in a static
 * field, so OnlineLogosHolder can look up a tapped item by its adapter position, and each new
 * adapter replaces what every holder reads.
 */
package com.telbeZa.photoblend.LoadOnlineLogos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telbeZa.photoblend.R;

import java.util.ArrayList;

public class OnlineLogosAdapter extends RecyclerView.Adapter<OnlineLogosHolder> {

    /**
     * Static, so each constructor call swaps the list that taps on holders from any earlier
     * adapter also read.
     */
    public static ArrayList<OnlineItems> onlineItems;
    Context context;


    public OnlineLogosAdapter(ArrayList<OnlineItems> onlineItems, Context context) {
        this.onlineItems = onlineItems;
        this.context = context;
    }


    @NonNull
    @Override
    public OnlineLogosHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_thumbnail_item, parent, false);
        return new OnlineLogosHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineLogosHolder holder, int i) {

        // Reads the static list, which matches this adapter's rows only while it is the most
        // recently constructed one.
        Glide.with(context).load(onlineItems.get(i).getImage()).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return onlineItems.size();
    }
}

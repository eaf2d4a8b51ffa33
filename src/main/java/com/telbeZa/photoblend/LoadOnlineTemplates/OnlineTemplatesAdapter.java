/*
 * Shows template thumbnails by inflating the teams layout for each row and loading each
 * OnlineItems image string into the holder's ImageView with Glide. The list sits in a static field
 * so OnlineTemplatesHolder can resolve a tapped position, and constructing a new adapter replaces
 * what every existing holder reads.
 */
package com.telbeZa.photoblend.LoadOnlineTemplates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telbeZa.photoblend.LoadOnlineLogos.OnlineItems;
import com.telbeZa.photoblend.R;

import java.util.ArrayList;

public class OnlineTemplatesAdapter extends RecyclerView.Adapter<OnlineTemplatesHolder> {

    /**
     * Shared by all instances, so the latest constructor call wins; holders index into it with
     * their adapter position.
     */
    public static ArrayList<OnlineItems> onlineTemplates;
    Context context;


    public OnlineTemplatesAdapter(ArrayList<OnlineItems> onlineTemplates, Context context) {
        this.onlineTemplates = onlineTemplates;
        this.context = context;
    }


    @NonNull
    @Override
    public OnlineTemplatesHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teams, parent, false);
        return new OnlineTemplatesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineTemplatesHolder holder, int i) {

        // The Glide request's lifetime follows the context passed to the constructor, not the row
        // view.
        Glide.with(context).load(onlineTemplates.get(i).getImage()).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        // The count comes from the static list, so it reflects whichever adapter was constructed
        // last.
        return onlineTemplates.size();
    }
}

/*
 * Binds a template thumbnail. On tap it records the tapped item's image link in a static field,
 * starts EditorActivity, and shows MainActivity.mainAcIntsAd when its isAdLoaded reports true. The
 * link is read from the static OnlineTemplatesAdapter.onlineTemplates list at the holder's adapter
 * position. Because the fields are public static, code outside this class can read the chosen
 * link. A blocking URL-to-bitmap helper is also included.
 */
package com.telbeZa.photoblend.LoadOnlineTemplates;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.EditorActivity;
import com.telbeZa.photoblend.MainActivity;
import com.telbeZa.photoblend.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OnlineTemplatesHolder extends RecyclerView.ViewHolder {


    ImageView imageView;
    /**
     * Static, so one value is shared by every holder and keeps its value after the tap.
     */
    public static boolean templateBoolean = false;
    /**
     * Image link of the most recently tapped template, set just before EditorActivity is started.
     */
    public static String currentImageLink;
    public static String subImageLink;

    /**
     * Belongs to the holder, and holders are recycled, so it counts taps on this view object
     * rather than on one template.
     */
    int counter = 0;

    public OnlineTemplatesHolder(@NonNull final View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.tempImages);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before the position check, so even an ignored tap leaves templateBoolean
                // true.
                templateBoolean = true;
                ++counter;


                int currenPosition = getAdapterPosition();
                if (currenPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                if (templateBoolean){

                    // Stored before startActivity, so the link is already set when the intent is
                    // sent.
                    currentImageLink = OnlineTemplatesAdapter.onlineTemplates.get(currenPosition).getImage();

                    Intent intent = new Intent(itemView.getContext(), EditorActivity.class);
                    itemView.getContext().startActivity(intent);

                    // The ad check runs after startActivity returns; when isAdLoaded is false the
                    // tap only logs a message.
                    if (MainActivity.mainAcIntsAd.isAdLoaded()){
                        MainActivity.mainAcIntsAd.show();
                    }else {
                        Log.v("MSG: ", "Failed to load ad");
                    }
                }else {
                    subImageLink = OnlineTemplatesAdapter.onlineTemplates.get(currenPosition).getImage();
                }

            }
        });

    }

    /**
     * Downloads and decodes synchronously, blocking the calling thread. It returns null on an
     * IOException, and the decoder returns null for bytes that are not an image.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}

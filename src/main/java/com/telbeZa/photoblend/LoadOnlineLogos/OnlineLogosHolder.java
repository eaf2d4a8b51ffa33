/*
 * Binds a thumbnail view and, on tap, loads the tapped item's image into EditorActivity.backImage
 * with center-crop scaling. The item is found in the static OnlineLogosAdapter.onlineItems list at
 * the holder's current adapter position. A blocking helper that downloads and decodes a bitmap
 * from a URL is also here.
 */
package com.telbeZa.photoblend.LoadOnlineLogos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telbeZa.photoblend.EditorActivity;
import com.telbeZa.photoblend.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OnlineLogosHolder extends RecyclerView.ViewHolder {


    ImageView imageView;


    public OnlineLogosHolder(@NonNull final View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.thumbnail);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int currenPosition = getAdapterPosition();
                // A holder that is being removed or is not yet laid out reports NO_POSITION (-1),
                // and indexing the list with it would throw, so the tap is ignored.
                if (currenPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                // Set before the load because Glide reads the view's scale type when into() is
                // called, so the result is cropped to fill the view.
                EditorActivity.backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(itemView.getContext()).load(OnlineLogosAdapter.onlineItems.get(currenPosition).getImage()).into(EditorActivity.backImage);

                EditorActivity.backImage.invalidate();
            }
        });

    }

    /**
     * Opens an HTTP connection, decodes the whole body into a Bitmap and disconnects, blocking the
     * calling thread throughout. Any IOException, such as a malformed URL or a failed connection,
     * yields null, and decodeStream also returns null when the bytes are not a decodable image.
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

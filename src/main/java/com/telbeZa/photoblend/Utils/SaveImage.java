/*
 * Saves a snapshot of a layout as a PNG and reports the outcome in a toast. The layout is drawn
 * into a bitmap on the UI thread before the task runs, and the file is written on a background
 * thread. The file, or null on failure, is then passed back to the UI thread for the message.
 */
package com.telbeZa.photoblend.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the layout into a bitmap of its size, writes it as a PNG file in the app's external
 * Pictures folder and says where in a toast.
 */
public class SaveImage extends AsyncTask<Void, Void, File> {

    private final RelativeLayout layout;
    private final Context context;
    private Bitmap bitmap;

    public SaveImage(RelativeLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // The layout must already be laid out, because Bitmap.createBitmap rejects a zero width or
        // height.
        bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
    }

    @Override
    protected File doInBackground(Void... voids) {
        // The millisecond timestamp gives each save its own file name in the app-specific Pictures
        // folder.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "PhotoBlend_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            Log.e("SaveImage", "Could not save the picture", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        Toast.makeText(context, file != null ? "Saved to " + file.getAbsolutePath()
                : "Could not save the picture", Toast.LENGTH_LONG).show();
    }
}

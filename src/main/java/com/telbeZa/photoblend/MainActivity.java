/*
 * Builds the launcher screen: it creates the interstitial ad and its helper, points a
 * VolleyTemplatesLoader at a fixed list address, starts loading it and wires the gallery button. A
 * picked photo is decoded into the static imageBitmap and sendBitmapBool is set before
 * EditorActivity starts, so the photo reaches the editor only through these statics, not through
 * intent extras.
 */
package com.telbeZa.photoblend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.telbeZa.photoblend.LoadOnlineTemplates.VolleyTemplatesLoader;
import com.telbeZa.photoblend.Utils.FacebookInterstitialAds;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher screen: the grid of online templates, with its progress and error panels, and a button
 * that opens the editor with a photo from the gallery.
 */
public class MainActivity extends AppCompatActivity {
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to tell the gallery result apart from any other.
     */
    private static final int PICK_IMAGE = 2;

    public static InterstitialAd mainAcIntsAd;
    public static Bitmap imageBitmap;
    public static boolean sendBitmapBool = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainAcIntsAd = new InterstitialAd(this, getResources().getString(R.string.fbIntsAd));
        FacebookInterstitialAds facebookInterstitialAds = new FacebookInterstitialAds(this, TAG, mainAcIntsAd);

        VolleyTemplatesLoader templatesLoader = new VolleyTemplatesLoader(this,
                findViewById(R.id.templatesRv), findViewById(R.id.errorLay),
                findViewById(R.id.progressLay), findViewById(R.id.errorImage),
                findViewById(R.id.retryBtn));
        templatesLoader.setUrl("https://templates.example/Wallpapers/BlendingData/Array/Blending.txt");
        templatesLoader.setSubItemsList("name");
        templatesLoader.refresh();

        findViewById(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null intent leaves imageBitmap and
        // sendBitmapBool as they were and opens nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // try-with-resources closes the stream even when decoding fails. decodeStream returns
            // null rather than throwing on data it cannot decode, so the editor then starts with a
            // null bitmap, while a failure to open or close the stream logs and returns before the
            // editor opens.
            try (InputStream input = getContentResolver().openInputStream(data.getData())) {
                imageBitmap = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                Log.e(TAG, "Could not read the picked photo", e);
                return;
            }
            sendBitmapBool = true;
            startActivity(new Intent(this, EditorActivity.class));
        }
    }
}

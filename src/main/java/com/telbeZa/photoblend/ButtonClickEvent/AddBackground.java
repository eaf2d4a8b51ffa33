/*
 * Loads the list of background templates into a RecyclerView. The constructor stores the context
 * and the list, then calls loadBacks at once. loadBacks creates a VolleyImageLoader bound to that
 * list, gives it templatesUrl and the "name" sub-item key, and calls refresh. The other fields are
 * declared here but are not read by the code in this class.
 */
package com.telbeZa.photoblend.ButtonClickEvent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.LoadOnlineLogos.VolleyImageLoader;
import com.telbeZa.photoblend.MainActivity;

public class AddBackground extends Activity {

    Context context;
    RecyclerView rv_backHolder;
    Button gallery_btn,camera_btn, color_btn;
    VolleyImageLoader imageLoader;
    String templatesUrl="https://templates.example/Wallpapers/BlendingData/Array/Blending.txt";


    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * These are public static, so one value is shared by every instance and can be read from other
     * classes without an instance.
     */
    public static int www;
    public static int hhh;


    public static Bitmap resizeBitmap;


    private int screenWidth;
    private int screenHeight;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private String mCurrentPhotoPath;

    private static boolean cameraBoolean = false;
    private static Uri selectedImage;
    private static Uri image_selected_Uri;


    private static boolean galleryBoolean = false;
    Bitmap image;
    private Bitmap imageBitmap;


    /**
     * Loading starts inside the constructor. Both fields must be assigned before loadBacks runs,
     * because it reads context and rv_backHolder.
     */
    public AddBackground(Context mcontext, RecyclerView backHolder){
        context = mcontext;
        rv_backHolder = backHolder;
        loadBacks();
    }


    /**
     * A new loader is created on every call and replaces any earlier one in imageLoader. The URL
     * and sub-item key are set before refresh() is called.
     */
    private void loadBacks(){
        imageLoader = new VolleyImageLoader(context, rv_backHolder);
        imageLoader.setUrl(templatesUrl);
        imageLoader.setSubItemsList("name");
        imageLoader.refresh();
    }





    private Uri photoURI;


}

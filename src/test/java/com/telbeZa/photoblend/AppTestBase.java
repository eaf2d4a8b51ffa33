/*
 * Shared setup and helpers for the app's Robolectric tests. One template server is started per
 * JVM, and static app state and the FileProvider root cache are reset before every test. The
 * Gallery provider is also registered under the media authority. Helpers that answer the gallery,
 * camera or crop take the next activity-for-result request the app has started, so each must
 * follow the click that starts that request. waitFor drives the main looper while background
 * threads run, and the other helpers build bitmaps, files and touch events for the checks.
 */
package com.telbeZa.photoblend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.LoadOnlineTemplates.OnlineTemplatesHolder;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric with the data server stand-in, and plays the device's parts:
 * the gallery (a media provider), the camera and the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    static final String LIST = "https://templates.example/Wallpapers/BlendingData/Array/Blending.txt";
    static final String IMAGES = "https://templates.example/Wallpapers/BlendingData/Images/";
    /**
     * It is static so later test classes reuse the server instead of starting another.
     */
    private static TemplateServer server;

    @BeforeClass
    public static void startServer() throws java.security.GeneralSecurityException {
        // If the constructor throws IOException, the field stays null, so the next class's setup
        // tries again.
        if (server == null) {
            try {
                server = new TemplateServer();
            } catch (IOException alreadyRunning) {
                // one server per JVM: an earlier sandbox's is still serving
            }
        }
    }

    @Before
    public void freshState() throws Exception {
        // These static fields would otherwise carry their values from one test into the next.
        EditorActivity.mBitmaps = null;
        EditorActivity.counter = 0;
        MainActivity.sendBitmapBool = false;
        OnlineTemplatesHolder.templateBoolean = false;
        // FileProvider keeps its path roots in a static cache keyed by authority. Clearing it
        // makes each test's provider rebuild them from the current application's directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Lets the UI and the network threads run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper by 20 ms, checks the condition, then sleeps 10 ms of
        // real time so background threads can run. After 15 s of real time the test fails, and a
        // condition of () -> true gives exactly one idle round.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static EditorActivity openEditor() throws InterruptedException {
        // setup() takes the activity through create, start and resume, and then one idle round
        // lets posted work finish.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        waitFor(() -> true);
        return editor;
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File pngFile(Bitmap bitmap) throws IOException {
        // Temp files get unique names, so several pictures can coexist.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getFilesDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The colour at the middle of an image view's bitmap. */
    static int middle(android.widget.ImageView view) {
        // The drawable must be a BitmapDrawable; for a 100×100 bitmap the sampled pixel is (50,
        // 50).
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The gallery hands back a media link to this picture. */
    static void pickFromGallery(Activity activity, Bitmap picture) throws IOException {
        // This consumes the pending request, so the click that opens the gallery must come first.
        // Gallery.picture is set before the result so the provider serves this picture for the
        // media URI.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Gallery.picture = pngFile(picture);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    /** The camera writes the photo to the link it was given. */
    static void takePhoto(Activity activity, Bitmap photo) throws IOException {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The photo goes through the content resolver to the EXTRA_OUTPUT URI, and the result
        // intent stays empty, so the app gets the photo only through that URI.
        Uri target = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(target)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** The crop screen writes its result to the output link and returns it; gives its request. */
    static Intent crop(Activity activity, Bitmap result) throws IOException {
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(crop);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output URI is used as a file path, and the same URI is echoed back in the result.
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        return crop;
    }

    /** The user image, picked from the gallery and cropped, as a user loads it. */
    static void loadUserImage(EditorActivity editor, Bitmap picture) throws Exception {
        // The picked picture is also the crop result, so the image shown equals the input.
        editor.findViewById(R.id.btnUserGallery).performClick();
        pickFromGallery(editor, picture);
        crop(editor, picture);
    }

    static void clickItem(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first and then waiting lets the list bind a holder for the position before it
        // is clicked.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A finger down and up at this share of the view's width. */
    static void tap(View view, float share) {
        // For a 500-pixel-wide view, a share of 0.8 puts both events at x = 400, at half height.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * share, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * share, view.getHeight() / 2f);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, and the event is recycled once it has been
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The device's media store, as far as the gallery pick needs it. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void installGallery() {
        // Registering under the media authority routes media URIs to Gallery in every test.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }
}

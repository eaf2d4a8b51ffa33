/*
 * Checks each way a background or user image reaches the editor. A tapped template starts the
 * editor, which asks the crop screen for the served image; here the real uCrop activity runs and
 * its result is handed back. The other tests answer the gallery, camera and crop requests with the
 * base-class helpers. They compare centre pixels, the shape of the picture area, the crop size
 * limits and the toast shown on a crop error.
 */
package com.telbeZa.photoblend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeZa.photoblend.LoadOnlineTemplates.OnlineTemplatesHolder;
import com.telbeZa.photoblend.Utils.FadeImageView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The background and the user image reach the editor. */
public class EditorImagesTest extends AppTestBase {

    @Test
    public void tappedTemplateIsCroppedIntoTheBackground() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView templates = main.findViewById(R.id.templatesRv);
        // The list is loaded off the main thread, so the test waits for all four entries.
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 4);
        clickItem(templates, 0);
        // The launcher's intent is reused, so the editor sees whatever the tap put in it.
        Intent open = shadowOf(main).getNextStartedActivity();

        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, open).setup().get();
        // Creating the editor already starts the crop request, with the template's image URL as
        // its input.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(IMAGES + "sunset.png", request.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI).toString());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        UCropView cropView = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // uCrop loads the image itself, so the crop menu is clicked only once the image is shown.
        // The result is read after the activity finishes.
        waitFor(() -> cropView.getCropImageView().getDrawable() != null);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's own result code and intent are delivered to the editor.
        shadowOf(editor).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> true);

        int sunset = middle(EditorActivity.backImage);
        // Allowing a summed channel distance below 12 leaves room for small shifts from decoding
        // and cropping.
        assertTrue(Math.abs(Color.red(sunset) - 0xff) + Math.abs(Color.green(sunset) - 0x70)
                + Math.abs(Color.blue(sunset) - 0x43) < 12);
        RelativeLayout area = editor.findViewById(R.id.editingLayout);
        View picture = editor.findViewById(R.id.saveLay);
        assertEquals(area.getWidth(), picture.getWidth());
        // A template gives a landscape picture area at full width and two thirds as high; for
        // example, 720 wide gives 480 high.
        assertEquals(area.getWidth() * 2 / 3, picture.getHeight());
        assertFalse(OnlineTemplatesHolder.templateBoolean);
    }

    @Test
    public void photoPickedOnTheLauncherIsTheBackgroundAtStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.galleryBtn).performClick();
        pickFromGallery(main, solid(200, 300, Color.BLUE));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The launcher has raised the flag, and the editor is expected to clear it once it has
        // shown the photo.
        assertTrue(MainActivity.sendBitmapBool);

        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, open).setup().get();
        waitFor(() -> true);
        // There is no crop step here, because the picked photo becomes the background directly.
        assertEquals(Color.BLUE, middle(EditorActivity.backImage));
        assertFalse(MainActivity.sendBitmapBool);
        View area = editor.findViewById(R.id.editingLayout);
        View picture = editor.findViewById(R.id.saveLay);
        assertEquals(area.getHeight(), picture.getHeight());
        // A picked photo gives a portrait area at full height with a width of two thirds of that;
        // for example, 600 high gives 400 wide.
        assertEquals(area.getHeight() * 2 / 3, picture.getWidth());
    }

    @Test
    public void userImageFromGalleryOrCameraIsCroppedAndFades() throws Exception {
        EditorActivity editor = openEditor();
        FadeImageView userImage = editor.findViewById(R.id.user_Image);
        loadUserImage(editor, solid(100, 100, Color.GREEN));
        assertEquals(Color.GREEN, middle(userImage));
        // A loaded user image fades both vertically and horizontally, with an edge length of 80.
        assertTrue(userImage.isVerticalFadingEdgeEnabled() && userImage.isHorizontalFadingEdgeEnabled());
        assertEquals(80, userImage.getVerticalFadingEdgeLength());

        editor.findViewById(R.id.btnUserCamera).performClick();
        // Peeking leaves the camera request queued for takePhoto to consume.
        Intent capture = shadowOf(editor).peekNextStartedActivityForResult().intent;
        // The photo target must be a FileProvider content URI under the app's own authority.
        assertEquals("com.telbeZa.photoblend.fileprovider",
                capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getAuthority());
        takePhoto(editor, solid(100, 100, Color.YELLOW));
        // The crop request must read the very URI the camera wrote to.
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                crop(editor, solid(100, 100, Color.YELLOW)).getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(Color.YELLOW, middle(userImage));
        // mBitmaps holds the cropped image, and (50, 50) is the centre of its 100×100 pixels.
        assertEquals(Color.YELLOW, EditorActivity.mBitmaps.getPixel(50, 50));
    }

    @Test
    public void aCropErrorShowsItsMessage() throws Exception {
        EditorActivity editor = openEditor();
        editor.findViewById(R.id.btnUserGallery).performClick();
        pickFromGallery(editor, solid(100, 100, Color.GREEN));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        // uCrop reports failure with RESULT_ERROR and puts the throwable in EXTRA_ERROR; its
        // message is what the toast must show.
        shadowOf(editor).receiveResult(crop, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("Image too small")));
        assertEquals("Image too small", ShadowToast.getTextOfLatestToast());
        assertNull(((FadeImageView) editor.findViewById(R.id.user_Image)).getDrawable());
    }

    @Test
    public void aPictureThatCannotBeReadLeavesTheEditorAsItWas() throws Exception {
        EditorActivity editor = openEditor();
        editor.findViewById(R.id.btnUserGallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // This file is never created, so the provider's openFile throws FileNotFoundException for
        // the pick.
        Gallery.picture = new File(editor.getFilesDir(), "gone.png");
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        editor.findViewById(R.id.btnUserCamera).performClick();
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The camera reports success without having written a photo.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // Neither unreadable source may lead to a crop request, and the user image stays empty.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertNull(((FadeImageView) editor.findViewById(R.id.user_Image)).getDrawable());
    }

    @Test
    public void aBigPictureIsCroppedToHalfOrAQuarterOfItsSize() throws Exception {
        EditorActivity editor = openEditor();
        editor.findViewById(R.id.btnUserGallery).performClick();
        pickFromGallery(editor, solid(1000, 1500, Color.GREEN));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A 1000×1500 picture is halved to a 500×750 limit.
        assertEquals(500, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        assertEquals(750, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));

        editor.findViewById(R.id.btnUserGallery).performClick();
        pickFromGallery(editor, solid(2000, 1500, Color.GREEN));
        crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A 2000×1500 picture is quartered to a 500×375 limit.
        assertEquals(500, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        assertEquals(375, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
    }

    @Test
    public void backgroundsComeFromTheServedListTheGalleryOrTheCamera() throws Exception {
        EditorActivity editor = openEditor();
        editor.findViewById(R.id.btn_addBg).performClick();
        RecyclerView backs = editor.findViewById(R.id.mBacksRv);
        waitFor(() -> backs.getAdapter() != null && backs.getAdapter().getItemCount() == 4);
        // Position 2 is the third served background, and waiting for a BitmapDrawable covers its
        // download.
        clickItem(backs, 2);
        waitFor(() -> EditorActivity.backImage.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.rgb(67, 160, 71), middle(EditorActivity.backImage));

        editor.findViewById(R.id.btn_addGallery).performClick();
        pickFromGallery(editor, solid(100, 100, Color.CYAN));
        crop(editor, solid(100, 100, Color.CYAN));
        assertEquals(Color.CYAN, middle(EditorActivity.backImage));

        editor.findViewById(R.id.btn_addCamera).performClick();
        takePhoto(editor, solid(100, 100, Color.MAGENTA));
        crop(editor, solid(100, 100, Color.MAGENTA));
        assertEquals(Color.MAGENTA, middle(EditorActivity.backImage));
        // Changing the background leaves the user image empty.
        assertNull(((FadeImageView) editor.findViewById(R.id.user_Image)).getDrawable());
    }
}

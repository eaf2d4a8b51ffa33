/*
 * Runs the photo-blend editor screen: a background image, a faded user photo on top of it, and a
 * layer of text and image stickers, each edited through bottom panels of which only one is shown
 * at a time. onCreate binds every view and gives each toolbar button a handler that shows its own
 * panel and hides the rest. The text tools loop over stickerView's children and change only
 * TextStickers whose mBringToFront view is visible. Images come from gallery or camera intents,
 * are decoded and sent to UCrop with a size cap, and the crop result in onActivityResult becomes
 * the background or the user photo, chosen by four source flags that the pick methods set. After a
 * background is shown, a one-shot pre-draw listener measures backImage, and createScaledImage
 * resizes the save layout to the image's aspect-fitted size. Many views, bitmaps and flags are
 * static fields, shared across instances and holding whatever was set last.
 */
package com.telbeZa.photoblend;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.telbeZa.photoblend.ButtonClickEvent.AddBackground;
import com.telbeZa.photoblend.ButtonClickEvent.AddStickerOptions;
import com.telbeZa.photoblend.ButtonClickEvent.AdjustBackground;
import com.telbeZa.photoblend.LoadOnlineTemplates.OnlineTemplatesHolder;
import com.telbeZa.photoblend.LogosAdapter.Items;
import com.telbeZa.photoblend.StickerView.StickerImageView;
import com.telbeZa.photoblend.StickerView.TextSticker;
import com.telbeZa.photoblend.TextBackgroundImage.TextBackgroundImageAdapter;
import com.telbeZa.photoblend.TextFontAdapters.FontItems;
import com.telbeZa.photoblend.TextFontAdapters.TextFontAdapter;
import com.telbeZa.photoblend.ThumbnailManager.BindFilterData;
import com.telbeZa.photoblend.ThumbnailManager.ThumbnailCallback;
import com.telbeZa.photoblend.Utils.FacebookInterstitialAds;
import com.telbeZa.photoblend.Utils.FadeImageView;
import com.telbeZa.photoblend.Utils.GetDisplayMatrics;
import com.telbeZa.photoblend.Utils.SaveImage;
import com.telbeZa.photoblend.Utils.SetDMsToEditingLay;
import com.telbeZa.photoblend.collageviews.MultiTouchListener;
import com.telbeZa.photoblend.interfaces.OnViewTouched;
import com.yalantis.ucrop.UCrop;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Passed as the callback to BindFilterData in addFiltersSettings; a filter chosen from the
 * thumbnails arrives in onThumbnailClick.
 */
public class EditorActivity extends AppCompatActivity implements ThumbnailCallback {
    private final String TAG = EditorActivity.class.getSimpleName();
    /**
     * Toolbar buttons and the panels they toggle. Each toolbar handler makes one of mSubBacksLAy,
     * thumbs_RV, msubAdjustLay, mSubStickerLay, mAddTextSubLay and mAddUserImage visible and hides
     * the other five. The text-tool handlers do the same inside the text panel, choosing among the
     * font list, the color bar and the 3D, shadow, background, stroke, gradient and opacity
     * layouts.
     */
    LinearLayout mAddUserImage_btn, mAddBacks_btn, mAddFilter, mAdjustBack, mAddStickers_btn, mAddTextOptions_btn,
            mAddUserImage, mSubBacksLAy, msubAdjustLay, mSubStickerLay, mAddTextSubLay, mFontsLay, mFontColor,
            mFontThreed, mFontShadow, mFontBG, mFontStroke, mFontGradient, mFontOpacity,
            m_fontShadowLay, m_textThreeDLay, m_FontBgLay, m_FontStrokeLay, m_FontGradientLay;

    /**
     * Rotation bars for the selected text stickers, each reset to 0 within 0..180 whenever the 3D
     * panel opens, plus the text background opacity bar, which runs 0..255.
     */
    DiscreteSeekBar xRotationSb, yRotationSb, zRotationSb, mFontBgOpacitySb;

    /**
     * Static, so these hold the views of the most recently created instance. stickerView is the
     * parent whose children are the text and image stickers that every styling loop walks.
     * saveLayout and mSAveLay are both bound to R.id.saveLay, so they name the same view.
     */
    public static RelativeLayout stickerView, saveLayout, mSAveLay;
    /**
     * Background image view. Its measured size and its drawable's size drive createScaledImage.
     */
    public static ImageView backImage;
    /**
     * User photo, draggable through MultiTouchListener. Filter results and crop results for the
     * two user-photo flags land here.
     */
    FadeImageView userImage;
    public static StickerImageView imagerSticker;
    /**
     * Text sticker added last by addText; hideKeyboard calls into it.
     */
    public static TextSticker textSticker;

    /**
     * Last shadow radius and last stroke size chosen, both starting at 0. While both are still 0,
     * a text color change also resets the shadow.
     */
    private int nulShadow, nulStroke, nulGradient;
    /**
     * Last color taken from the shadow color bar. The radius listener reapplies it, so changing
     * only the radius keeps the chosen color.
     */
    int shadowColor;
    /**
     * Display size in pixels, set in onCreate. onActivityResult compares picked images against it
     * to choose a crop size cap, and the crop handler sizes the save layout to it before
     * refitting.
     */
    public static int screenWidth, screenHeight;
    /**
     * Created in onCreate; SaveWorking shows it only once it reports itself loaded.
     */
    public static InterstitialAd editorIntsAd;
    public static RecyclerView thumbs_RV;
    RecyclerView mFontBacksHolder, mFontsHolder;
    Button mCamera_btn, mGallery_btn, mUserImagerCamera, mUserImageGallery;

    public static int hhh = 0, www = 0;
    /**
     * Source of view ids for new text stickers. Because it is static, ids keep rising across
     * editor instances instead of restarting at 1.
     */
    public static int counter = 0;
    /**
     * The activity itself, passed to BindFilterData next to this as the callback.
     */
    private Activity activity;

    /**
     * imageBitmaps holds the latest decoded background and mBitmaps the latest decoded user photo.
     * onThumbnailClick filters copies of mBitmaps.
     */
    public static Bitmap imageBitmaps, mBitmaps;
    public static Bitmap resizeBitmap;
    public static AddStickerOptions stickerOptions;
    /**
     * Absolute path of the file that createImageFile made last.
     */
    private String mCurrentPhotoPath;
    /**
     * Content URI the camera app writes into. The two camera branches of onActivityResult and
     * their crop requests read from it.
     */
    private Uri photoURI;
    /**
     * Set when a pick for the user photo is in flight. Together with galleryBoolean and
     * cameraBoolean they route the results in onActivityResult.
     */
    private Boolean userGalleryBool = false, userCamBool = false;
    /**
     * Single request code, shared by gallery picks and camera captures alike.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    // Native library backing the photo filters
    static {
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Each of the four pick methods sets exactly one source flag true and the other three false
     * before launching. That way the result handler knows whether the image goes to the background
     * or the user photo, and whether it came from the gallery or the camera. This one picks a
     * background from the gallery.
     */
    public void getImageFromGallery() {
        galleryBoolean = true;
        cameraBoolean = false;
        userCamBool = false;
        userGalleryBool = false;
        pickImageFromGallery();
    }

    /**
     * Background from the camera: the same flag reset, then a capture into a new file.
     */
    public void pickImageFromCamera() {
        galleryBoolean = false;
        cameraBoolean = true;
        userCamBool = false;
        userGalleryBool = false;
        dispatchTakePictureIntent();
    }

    /**
     * User photo from the gallery; only userGalleryBool stays true.
     */
    public void pickeUserImageFromGallery() {
        galleryBoolean = false;
        cameraBoolean = false;
        userCamBool = false;
        userGalleryBool = true;
        pickImageFromGallery();
    }

    /**
     * User photo from the camera; only userCamBool stays true.
     */
    public void pickUserImageFromCamera() {
        galleryBoolean = false;
        cameraBoolean = false;
        userCamBool = true;
        userGalleryBool = false;
        dispatchTakePictureIntent();
    }

    /**
     * Background source flags. Unlike the user-photo flags they are static, so they keep their
     * values across instances of this activity.
     */
    private static boolean galleryBoolean, cameraBoolean;

    /**
     * Opens the system picker on external images. The picked content URI comes back in the result
     * intent's data.
     */
    private void pickImageFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        pickPhoto.putExtra("return-data", true);
        startActivityForResult(pickPhoto, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Creates the target file first and hands the camera a FileProvider URI to it, so the
     * full-size photo is written to that file. If the file cannot be made, the stack trace is
     * printed and nothing is launched.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;

        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        // The authority is the package name plus .fileprovider, and it has to match a FileProvider
        // declared for the app, or getUriForFile throws.
        photoURI = FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".fileprovider",
                photoFile);

        takePictureIntent.putExtra("return-data", true);
        // EXTRA_OUTPUT makes the camera app write the photo to photoURI instead of returning it in
        // the result intent.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);

    }

    /**
     * Makes an empty, uniquely named JPEG file in the app's external Pictures directory. The name
     * is JPEG_, a timestamp and an underscore, then the random part that createTempFile adds, then
     * .jpg. It also records the file's path.
     */
    private File createImageFile() throws IOException {
        // The timestamp only resolves to the second. The random part from createTempFile keeps two
        // files made in the same second apart.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Binds all views and wires every listener. Then it shows any background handed over by
     * MainActivity or a template, and opens on the user-image panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        stickerView = findViewById(R.id.stickerViewLayout);
        saveLayout = findViewById(R.id.saveLay);
        // Tapping the canvas outside the stickers drops focus from every sticker.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAllForcus();
            }
        });

        activity = this;
        // Above Gingerbread, lifts all StrictMode thread checks, so blocking disk or network work
        // done on the main thread is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Screen size in pixels, from the default display's metrics, kept in the static
        // screenWidth and screenHeight.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        GetDisplayMatrics getDisplayMatrices = new GetDisplayMatrics(EditorActivity.this);
        RelativeLayout editingLay = findViewById(R.id.editingLayout);
        getDisplayMatrices.getDefaultDisplay(editingLay);

        mSAveLay = findViewById(R.id.saveLay);
        //RV Objects
        thumbs_RV = findViewById(R.id.filters_RV);
        mFontsHolder = findViewById(R.id.fontRv);
        mFontColorSb = findViewById(R.id.textColorSb);
        //initialisation
        mAddUserImage_btn = findViewById(R.id.btn_addUserImage);
        mAddUserImage = findViewById(R.id.addUserImageLay);
        mSubBacksLAy = findViewById(R.id.backsHolderLay);
        msubAdjustLay = findViewById(R.id.backsAdjustLay);
        mAddStickers_btn = findViewById(R.id.btn_addStickers);
        mSubStickerLay = findViewById(R.id.addStickersSubLay);
        mAddTextOptions_btn = findViewById(R.id.btn_addText);
        mAddTextSubLay = findViewById(R.id.addTextSubLay);
        //Text
        mFontsLay = findViewById(R.id.text_font_buttons);
        mFontColor = findViewById(R.id.text_color_buttons);
        mFontThreed = findViewById(R.id.text_threeD_buttons);
        mFontShadow = findViewById(R.id.text_shadow_buttons);
        mFontBG = findViewById(R.id.text_background_buttons);
        mFontStroke = findViewById(R.id.text_stroke_buttons);
        mFontGradient = findViewById(R.id.text_gradient_buttons);
        mFontOpacity = findViewById(R.id.text_opacity_buttons);

        m_textThreeDLay = findViewById(R.id.threedLay);
        xRotationSb = findViewById(R.id.rotateXsb);
        yRotationSb = findViewById(R.id.rotateYsb);
        zRotationSb = findViewById(R.id.rotateZsb);

        m_fontShadowLay = findViewById(R.id.textShadowLay);
        mFontShadowColorSb = findViewById(R.id.shadowColorSb);
        mFontShadowRadiusSb = findViewById(R.id.textShadowRadiusSb);

        m_FontBgLay = findViewById(R.id.text_bg_workings);
        mFontBacksHolder = findViewById(R.id.text_bg_rv);
        mfontBgColorSb = findViewById(R.id.text_bg_colorSb);
        mFontBgOpacitySb = findViewById(R.id.text_bg_opacity);

        m_FontStrokeLay = findViewById(R.id.textStrokeLay);
        mFontStrokeColorSb = findViewById(R.id.strokeColorSb);
        mFontStrokeRadiusSb = findViewById(R.id.textStrokeRadiusSb);

        //Gradient
        m_FontGradientLay = findViewById(R.id.gradientLay);
        mFontGradientSb1 = findViewById(R.id.gradientColor1Sb);
        mFontGradeintSb2 = findViewById(R.id.gradientColor2Sb);
        mFontOpacitySb = findViewById(R.id.textOpacitySb);
        //Buttons
        mCamera_btn = findViewById(R.id.btn_addCamera);
        mGallery_btn = findViewById(R.id.btn_addGallery);
        mUserImageGallery = findViewById(R.id.btnUserGallery);
        mUserImagerCamera = findViewById(R.id.btnUserCamera);
        //Interstitial Ad
        editorIntsAd = new InterstitialAd(EditorActivity.this, getResources().getString(R.string.fbIntsAd));
        FacebookInterstitialAds facebookInterstitialAds = new FacebookInterstitialAds(EditorActivity.this, TAG, editorIntsAd);
        //User Image
        userImage = findViewById(R.id.user_Image);
        // Dragging the user photo also clears focus from all stickers, through the viewSelected
        // callback of MultiTouchListener.
        userImage.setOnTouchListener(new MultiTouchListener(new OnViewTouched() {
            @Override
            public void viewSelected(View view) {
                disableAllForcus();
            }
        }));
        mUserImageGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickeUserImageFromGallery();

            }
        });
        mUserImagerCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickUserImageFromCamera();
            }
        });
        userImage.invalidate();

        backImage = findViewById(R.id.back_Image);

        //Image Addition Logic
        mAddUserImage_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddUserImageWorkings();
            }
        });

        //Image Addition Logic
        mAddBacks_btn = findViewById(R.id.btn_addBg);
        // The background button shows the background panel and builds an AddBackground over the
        // mBacksRv list. Only then does it attach the camera and gallery listeners, so those two
        // buttons have no listener from this code until the panel has been opened once.
        mAddBacks_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBacks();
            }

            private void addBacks() {
                mSubBacksLAy.setVisibility(View.VISIBLE);
                thumbs_RV.setVisibility(View.GONE);
                msubAdjustLay.setVisibility(View.GONE);
                mSubStickerLay.setVisibility(View.GONE);
                mAddTextSubLay.setVisibility(View.GONE);
                mAddUserImage.setVisibility(View.GONE);

                // A new AddBackground is built on every opening of the panel.
                AddBackground backgroundsAdd = new AddBackground(EditorActivity.this,
                        findViewById(R.id.mBacksRv));

                mCamera_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickImageFromCamera();
                    }
                });
                mGallery_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getImageFromGallery();
                    }
                });
            }
        });

        //Filter Logic (Adding Filters)
        mAddFilter = findViewById(R.id.btn_addFilter);
        // The filter button shows thumbs_RV and rebinds the filter thumbnails each time it is
        // pressed.
        mAddFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFilters();
            }

            private void addFilters() {
                mSubBacksLAy.setVisibility(View.GONE);
                thumbs_RV.setVisibility(View.VISIBLE);
                msubAdjustLay.setVisibility(View.GONE);
                mSubStickerLay.setVisibility(View.GONE);
                mAddTextSubLay.setVisibility(View.GONE);
                mAddUserImage.setVisibility(View.GONE);

                addFiltersSettings();
            }
        });

        //Adjust Logic (Adjusting Fade and Transparency)
        mAdjustBack = findViewById(R.id.btn_adjust);
        // The adjust button only switches panels; the fade and opacity bars are wired once, just
        // below.
        mAdjustBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustForground();
            }

            private void adjustForground() {
                mSubBacksLAy.setVisibility(View.GONE);
                thumbs_RV.setVisibility(View.GONE);
                msubAdjustLay.setVisibility(View.VISIBLE);
                mSubStickerLay.setVisibility(View.GONE);
                mAddTextSubLay.setVisibility(View.GONE);
                mAddUserImage.setVisibility(View.GONE);
            }
        });
        DiscreteSeekBar fadeSb = findViewById(R.id.sbFade);
        DiscreteSeekBar opacitySb = findViewById(R.id.sbOpacity);
        // Wired once, with the fade bar, the opacity bar and userImage, rather than on each
        // opening of the panel.
        AdjustBackground adjustBackground = new AdjustBackground(this, fadeSb, opacitySb, userImage);

        //Sticker Logic (AdStickers)
        mAddStickers_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addEmojis();
            }

            private void addEmojis() {
                mSubStickerLay.setVisibility(View.VISIBLE);
                mSubBacksLAy.setVisibility(View.GONE);
                thumbs_RV.setVisibility(View.GONE);
                msubAdjustLay.setVisibility(View.GONE);
                mAddTextSubLay.setVisibility(View.GONE);
                mAddUserImage.setVisibility(View.GONE);

                AddStickerOptions stickerOptions = new AddStickerOptions(EditorActivity.this,
                        findViewById(R.id.sub_stickers_btn),
                        findViewById(R.id.sub_shapes_btn), findViewById(R.id.sub_text_sticker_btn),
                        findViewById(R.id.sub_sticker_color_btn), findViewById(R.id.sub_stickers_opacity_btn),
                        findViewById(R.id.stickerItemsRv), findViewById(R.id.stickerColorSeekBar),
                        findViewById(R.id.stickerOpacity));
                stickerOptions.setVisis();
            }
        });

        //Text Logic(Adding Texts)
        mAddTextOptions_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextOptions();
                addText();
            }

            private void addTextOptions() {
                mAddTextSubLay.setVisibility(View.VISIBLE);
                mSubStickerLay.setVisibility(View.GONE);
                mSubBacksLAy.setVisibility(View.GONE);
                thumbs_RV.setVisibility(View.GONE);
                msubAdjustLay.setVisibility(View.GONE);
                mAddUserImage.setVisibility(View.GONE);
            }
        });

        // Fills the font list with the 99 entries from getFontsFromAssets in a horizontal layout,
        // using a new adapter each time it opens.
        mFontsLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontsAdding();
            }

            private void mFontsAdding() {
                mFontsHolder.setVisibility(View.VISIBLE);
                mFontColorSb.setVisibility(View.GONE);
                m_textThreeDLay.setVisibility(View.GONE);
                m_fontShadowLay.setVisibility(View.GONE);
                m_FontBgLay.setVisibility(View.GONE);
                m_FontStrokeLay.setVisibility(View.GONE);
                mFontOpacitySb.setVisibility(View.GONE);
                m_FontGradientLay.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditorActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mFontsHolder.setLayoutManager(linearLayoutManager);

                TextFontAdapter textFontAdapter = new TextFontAdapter(EditorActivity.this, getFontsFromAssets());
                mFontsHolder.setAdapter(textFontAdapter);
            }
        });

        // Shows only the text color bar. Its listener is replaced on every opening.
        mFontColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontsColorWorkingss();
            }

            private void mFontsColorWorkingss() {
                mFontsHolder.setVisibility(View.GONE);
                mFontColorSb.setVisibility(View.VISIBLE);
                m_textThreeDLay.setVisibility(View.GONE);
                m_fontShadowLay.setVisibility(View.GONE);
                m_FontBgLay.setVisibility(View.GONE);
                m_FontStrokeLay.setVisibility(View.GONE);
                m_FontGradientLay.setVisibility(View.GONE);
                mFontOpacitySb.setVisibility(View.GONE);

                // Applies the chosen color to every selected text sticker. Here selected means a
                // TextSticker whose mBringToFront view is visible; any other child, image stickers
                // included, only gets a log line. The color is also kept in textColor.
                mFontColorSb.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                    @Override
                    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                        textColor = color;
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                // nulShadow and nulStroke hold the last shadow radius and stroke
                                // size and start at 0. While both are still 0, every color change
                                // also resets the shadow to radius 0 and color 0 before the text
                                // color is set; a shadow the user set stays.
                                if (nulShadow == 0 && nulStroke == 0) {
                                    sticker.setShadowColor(0, 0);
                                }
                                sticker.setColorText(textColor);
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }
                });
            }
        });

        // 3D panel: shows the rotation layout and hides the other text tools.
        mFontThreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontThreeed();
            }

            private void mFontThreeed() {
                m_textThreeDLay.setVisibility(View.VISIBLE);
                mFontsHolder.setVisibility(View.GONE);
                mFontColorSb.setVisibility(View.GONE);
                m_fontShadowLay.setVisibility(View.GONE);
                m_FontBgLay.setVisibility(View.GONE);
                m_FontStrokeLay.setVisibility(View.GONE);
                m_FontGradientLay.setVisibility(View.GONE);
                mFontOpacitySb.setVisibility(View.GONE);
                // Each bar is reset to 0 within 0..180 on every opening. Its value goes straight
                // to the selected stickers, followed by reAdjust on their text view.
                xRotationSb.setMax(180);
                xRotationSb.setProgress(0);
                xRotationSb.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.setxRotation(value);
                                sticker.textViewArt.reAdjust();
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }
                });
                yRotationSb.setMax(180);
                yRotationSb.setProgress(0);
                yRotationSb.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.setyRotaion(value);
                                sticker.textViewArt.reAdjust();
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }
                });
                zRotationSb.setMax(180);
                zRotationSb.setProgress(0);
                zRotationSb.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.setzRotation(value);
                                sticker.textViewArt.reAdjust();
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }
                });
            }
        });

        // Shadow panel: a color bar and a radius bar that share the current radius through
        // mNewValue.
        mFontShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontShadowWorkings();
            }

            private void mFontShadowWorkings() {
                m_fontShadowLay.setVisibility(View.VISIBLE);
                m_textThreeDLay.setVisibility(View.GONE);
                mFontsHolder.setVisibility(View.GONE);
                mFontColorSb.setVisibility(View.GONE);
                m_FontBgLay.setVisibility(View.GONE);
                m_FontStrokeLay.setVisibility(View.GONE);
                m_FontGradientLay.setVisibility(View.GONE);
                mFontOpacitySb.setVisibility(View.GONE);

                // A one-slot array, so the two listeners below can share and change the current
                // radius; an anonymous class can only capture effectively final locals. It starts
                // at 0 on each opening, even though the radius bar is shown at 5.
                final int[] mNewValue = {0};
                mFontShadowColorSb.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                    @Override
                    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                        shadowColor = color;
                        int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                // Uses the radius from mNewValue, not the bar's shown value.
                                // Example: opening the panel and moving only the color bar applies
                                // radius 0 and then clears the outer shadows, so no shadow appears
                                // until the radius bar is moved.
                                sticker.setShadowColor(mNewValue[0], color);
                                sticker.textViewArt.invalidate();
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                        // A radius of 0 also clears the outer shadows on the same selected
                        // stickers.
                        if (mNewValue[0] == 0) {
                            for (int j = 0; j < childCount; j++) {
                                View child = stickerView.getChildAt(j);
                                if (child instanceof TextSticker
                                        && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                    TextSticker sticker = (TextSticker) child;
                                    sticker.textViewArt.clearOuterShadows();
                                } else {
                                    Log.v("Error: ", "Unidentified Bug");
                                }
                            }
                        }
                    }
                });

                // Range 0..20, shown at 5 on each opening.
                mFontShadowRadiusSb.setMax(20);
                mFontShadowRadiusSb.setProgress(5);
                mFontShadowRadiusSb.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                        // The radius goes to nulShadow, which stops later text color changes from
                        // resetting the shadow, and to mNewValue for the color listener. It is
                        // applied with the last color in shadowColor, which is 0 until the color
                        // bar is moved.
                        nulShadow = value;
                        mNewValue[0] = value;
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.setShadowColor(value, shadowColor);
                                sticker.textViewArt.invalidate();
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                        if (value == 0) {
                            for (int j = 0; j < childCount; j++) {
                                View child = stickerView.getChildAt(j);
                                if (child instanceof TextSticker
                                        && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                    TextSticker sticker = (TextSticker) child;
                                    sticker.textViewArt.clearOuterShadows();
                                } else {
                                    Log.v("Error: ", "Unidentified Bug");
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }
                });
            }
        });

        // Text background panel: a list of background images, a color bar and an opacity bar.
        mFontBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontBgWorkings();
            }

            private void mFontBgWorkings() {
                m_FontBgLay.setVisibility(View.VISIBLE);
                m_fontShadowLay.setVisibility(View.GONE);
                m_textThreeDLay.setVisibility(View.GONE);
                mFontsHolder.setVisibility(View.GONE);
                mFontColorSb.setVisibility(View.GONE);
                m_FontStrokeLay.setVisibility(View.GONE);
                m_FontGradientLay.setVisibility(View.GONE);
                mFontOpacitySb.setVisibility(View.GONE);

                // A new adapter with one item for each AddStickerOptions.textBGs entry.
                TextBackgroundImageAdapter textBackgroundImageAdapter = new TextBackgroundImageAdapter(mTextBackImage(), EditorActivity.this);
                mFontBacksHolder.setAdapter(textBackgroundImageAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditorActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mFontBacksHolder.setLayoutManager(linearLayoutManager);

                mfontBgColorSb.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                    @Override
                    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.mTextBackColorHolder.setBackgroundColor(color);
                                // Keeps the opacity bar's alpha when the color changes. The bar
                                // starts at 0 on each opening, so a color picked before it is
                                // moved has alpha 0 and does not show. Example: opacity 128 with
                                // opaque red gives red at about half opacity.
                                sticker.mTextBackColorHolder.getBackground().setAlpha(mFontBgOpacitySb.getProgress());
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }
                });

                // Range 0..255, used directly as the alpha of the background drawable.
                mFontBgOpacitySb.setMax(255);
                mFontBgOpacitySb.setProgress(0);
                mFontBgOpacitySb.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.mTextBackColorHolder.getBackground().setAlpha(value);
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }
                });
            }
        });

        // Stroke panel: a stroke color bar and a stroke size bar.
        mFontStroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontStrokeWorkings();
            }

            private void mFontStrokeWorkings() {
                m_FontStrokeLay.setVisibility(View.VISIBLE);
                m_FontBgLay.setVisibility(View.GONE);
                m_fontShadowLay.setVisibility(View.GONE);
                m_textThreeDLay.setVisibility(View.GONE);
                mFontsHolder.setVisibility(View.GONE);
                mFontColorSb.setVisibility(View.GONE);
                m_FontGradientLay.setVisibility(View.GONE);
                mFontOpacitySb.setVisibility(View.GONE);

                mFontStrokeColorSb.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                    @Override
                    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.setStrokeColor(color);
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }
                });

                // Range 0..25, shown at 5 on each opening.
                mFontStrokeRadiusSb.setMax(25);
                mFontStrokeRadiusSb.setProgress(5);
                mFontStrokeRadiusSb.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                        // The size also goes to nulStroke for the text color check. Size 0 removes
                        // the inner stroke, clears any shader on the text paint and sets stroke
                        // color 0.
                        nulStroke = value;
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.setStrokeSize(value);
                                if (value == 0) {
                                    sticker.textViewArt.removeinnerstroke();
                                    sticker.textViewArt.getPaint().setShader(null);
                                    sticker.setStrokeColor(0);
                                }
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }
                });

            }
        });

        mFontGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontGradientWorkings();
            }

            private void mFontGradientWorkings() {
                m_FontGradientLay.setVisibility(View.VISIBLE);
                m_FontStrokeLay.setVisibility(View.GONE);
                m_FontBgLay.setVisibility(View.GONE);
                m_fontShadowLay.setVisibility(View.GONE);
                m_textThreeDLay.setVisibility(View.GONE);
                mFontsHolder.setVisibility(View.GONE);
                mFontColorSb.setVisibility(View.GONE);
                mFontOpacitySb.setVisibility(View.GONE);

                // Color 1 sets the top and center colors, and color 2 sets the center and bottom,
                // so the center takes whichever bar moved last. Example: moving color 1 to red and
                // then color 2 to blue gives top red, center blue and bottom blue.
                mFontGradientSb1.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                    @Override
                    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.setGradientTop(color);
                                sticker.setGradientCenter(color);
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }
                });

                mFontGradeintSb2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                    @Override
                    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                sticker.setGradientCenter(color);
                                sticker.setGradientBottom(color);
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }
                });

            }
        });

        mFontOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontOpacityWorkings();
            }

            private void mFontOpacityWorkings() {
                mFontOpacitySb.setVisibility(View.VISIBLE);
                m_FontGradientLay.setVisibility(View.GONE);
                m_FontStrokeLay.setVisibility(View.GONE);
                m_FontBgLay.setVisibility(View.GONE);
                m_fontShadowLay.setVisibility(View.GONE);
                m_textThreeDLay.setVisibility(View.GONE);
                mFontsHolder.setVisibility(View.GONE);
                mFontColorSb.setVisibility(View.GONE);

                // Range 0..255, shown at 255 on each opening.
                mFontOpacitySb.setMax(255);
                mFontOpacitySb.setProgress(255);
                mFontOpacitySb.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                        final int childCount = stickerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = stickerView.getChildAt(j);
                            if (child instanceof TextSticker
                                    && ((TextSticker) child).mBringToFront.getVisibility() == View.VISIBLE) {
                                TextSticker sticker = (TextSticker) child;
                                // Maps the bar onto view alpha from 0 to 1. For example, 255 gives
                                // 1.0, 128 gives about 0.50, and 0 makes the text invisible.
                                float alpha = (float) value / discreteSeekBar.getMax();
                                sticker.textViewArt.setAlpha(alpha);
                            } else {
                                Log.v("Error: ", "Unidentified Bug");
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                    }
                });

            }
        });

        // Shows the handed-over background first, then opens on the user-image panel.
        loadImages();
        mAddUserImageWorkings();
    }

    /**
     * createScaledImage sets ifW and ifH when the image is fitted to the view's height, and realW
     * and realH when it is fitted to the width. Each call updates only one of the two pairs.
     */
    int ifW;
    int ifH;
    int realW;
    int realH;

    /**
     * Text-tool bars, bound in onCreate. Their listeners are set anew each time a tool panel
     * opens.
     */
    ColorSeekBar mFontColorSb, mFontShadowColorSb;
    ColorSeekBar mfontBgColorSb, mFontStrokeColorSb, mFontGradientSb1, mFontGradeintSb2;
    DiscreteSeekBar mFontShadowRadiusSb, mFontStrokeRadiusSb, mFontOpacitySb;
    Bitmap image;
    /**
     * Last text color chosen from the color bar.
     */
    int textColor;

    /**
     * Shows the user-image panel and hides the other five main panels.
     */
    private void mAddUserImageWorkings() {
        mSubBacksLAy.setVisibility(View.GONE);
        thumbs_RV.setVisibility(View.GONE);
        msubAdjustLay.setVisibility(View.GONE);
        mSubStickerLay.setVisibility(View.GONE);
        mAddTextSubLay.setVisibility(View.GONE);
        mAddUserImage.setVisibility(View.VISIBLE);
    }

    /**
     * Gives thumbs_RV a horizontal layout scrolled to the start, then has BindFilterData fill it.
     * This activity is passed as the callback, and activity as the second argument.
     */
    private void addFiltersSettings() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        thumbs_RV.setLayoutManager(linearLayoutManager);
        // Declares that adapter changes do not alter the list's own size, so RecyclerView can skip
        // relayout of the list itself.
        thumbs_RV.setHasFixedSize(true);


        BindFilterData processData = new BindFilterData(this, activity);
        processData.bindDataToAdapter();
    }

    /**
     * Runs the chosen filter on a mutable ARGB_8888 copy of mBitmaps and shows the result in
     * userImage. mBitmaps itself stays as it is, so another filter starts again from the
     * unfiltered photo instead of stacking. It needs a user photo already decoded into mBitmaps.
     */
    @Override
    public void onThumbnailClick(Filter filter) throws Exception {
        userImage.setImageBitmap(filter.processFilter(mBitmaps.copy(Bitmap.Config.ARGB_8888, true)));
        userImage.invalidate();
    }

    /**
     * Waits until backImage has been laid out, then fits the save layout to the shown image's
     * aspect ratio.
     */
    private void setResizedDisplay() {
        final int[] mHeight = new int[1], mWidth = new int[1];
        ViewTreeObserver vto = backImage.getViewTreeObserver();
        // The measured size is only known after layout, so the work runs in the next pre-draw
        // pass. The listener removes itself on its first call, so it runs once per
        // setResizedDisplay call.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (backImage != null) {
                    backImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    mHeight[0] = backImage.getMeasuredHeight();
                    mWidth[0] = backImage.getMeasuredWidth();
                    // Intrinsic size of the drawable now in backImage, which is the image side of
                    // the fit.
                    int mImageWidth = backImage.getDrawable().getIntrinsicWidth();
                    int mImageHeight = backImage.getDrawable().getIntrinsicHeight();
                    // Height goes first: createScaledImage takes the view's height as boundingX
                    // and its width as boundingY, then the image width as bitmapX and the image
                    // height as bitmapY.
                    createScaledImage(mHeight[0], mWidth[0], mImageWidth, mImageHeight);
                } else {
                    Toast.makeText(EditorActivity.this, "A Null Image View", Toast.LENGTH_SHORT).show();
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    /**
     * Fitted size from the last createScaledImage call.
     */
    int actualHeight;
    int actualWidth;


    /**
     * Fits the image inside the view while keeping its aspect ratio, then hands the result and the
     * save layout to SetDMsToEditingLay. The products are plain ints, as are the divisions, so
     * results are rounded down.
     */
    private Point createScaledImage(int boundingX, int boundingY, int bitmapX, int bitmapY) {
        int finalx = 0, finaly = 0;
        // Cross-multiplying compares the aspect ratios without division: viewHeight*imageWidth <=
        // viewWidth*imageHeight means the image is relatively taller than the view, so it is
        // fitted to the view's height.
        int actualRect = boundingX * bitmapX;
        int viewRect = boundingY * bitmapY;

//        Using Simple Rule of three to maintain same aspect ratio of the original Image
        if (actualRect <= viewRect) {
            // Height fit: the width scales by viewHeight/imageHeight. Example: view 1080x1500,
            // image 1000x2000: 1500*1000=1,500,000 is not more than 1080*2000=2,160,000, so the
            // width is 1,500,000/2000=750 and the height is 1500.
            actualWidth = actualRect / bitmapY;
            actualHeight = boundingX;


            // Gives SetDMsToEditingLay the fitted size for the save layout.
            SetDMsToEditingLay getDisplayMatrices = new SetDMsToEditingLay(EditorActivity.this);
            RelativeLayout editingLay = findViewById(R.id.saveLay);
            getDisplayMatrices.getDefaultDisplay(editingLay, actualWidth, actualHeight);

            finalx = actualWidth;
            finaly = actualHeight;

            ifW = finalx;
            ifH = finaly;

        } else {
            // Width fit: the height scales by viewWidth/imageWidth. Example: view 1080x1500, image
            // 2000x1000: 1500*2000=3,000,000 exceeds 1080*1000=1,080,000, so the height is
            // 1,080,000/2000=540 and the width is 1080.
            actualHeight = viewRect / bitmapX;
            actualWidth = boundingY;

            finalx = actualWidth;
            finaly = actualHeight;
            realW = finalx;
            realH = finaly;


            SetDMsToEditingLay getDisplayMatrices = new SetDMsToEditingLay(EditorActivity.this);
            RelativeLayout editingLay = findViewById(R.id.saveLay);
            getDisplayMatrices.getDefaultDisplay(editingLay, actualWidth, actualHeight);
        }

        return new Point(actualWidth, actualHeight);
    }

    /**
     * Takes a background handed over by MainActivity, an online template, or both, depending on
     * which flags are set.
     */
    private void loadImages() {
        // sendBitmapBool is cleared after use, so only the first onCreate after MainActivity sets
        // it shows that bitmap.
        if (MainActivity.sendBitmapBool) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), MainActivity.imageBitmap);
            backImage.setImageBitmap(MainActivity.imageBitmap);

            // Fits the save layout once backImage has been measured.
            setResizedDisplay();
            backImage.invalidate();
            MainActivity.sendBitmapBool = false;
        }

        // The template link is cropped first. The cropped result reaches backImage in
        // onActivityResult, which clears templateBoolean there.
        if (OnlineTemplatesHolder.templateBoolean) {
            // The crop output gets a fresh random file name in the cache directory, so one crop
            // does not overwrite the file of an earlier one.
            String destinationFileName = UUID.randomUUID() + ".jpeg";

            UCrop.of(Uri.parse(OnlineTemplatesHolder.currentImageLink), Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                    .start(EditorActivity.this);
        }
    }

    /**
     * Adds an empty, centered TextSticker to stickerView with the next id from counter, plays the
     * zoom animation on it, and clears focus from the other stickers when it is tapped.
     */
    private void addText() {
        // Called before the new sticker is added, so the empty-text removal in disableAllForcus
        // cannot drop it.
        disableAllForcus();
        // Pre-incremented, so the first sticker gets id 1.
        counter++;
        textSticker = new TextSticker(getApplicationContext());
        textSticker.setId(counter);
        textSticker.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        stickerView.addView(textSticker);
        Animation zoom = AnimationUtils.loadAnimation(this, R.anim.zoom);
        textSticker.textViewArt.startAnimation(zoom);
        textSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableAllForcus();
            }
        });

        // Double taps are accepted but do nothing here.
        textSticker.setOnDoubleTapListener(new TextSticker.DoubleTapListener() {
            @Override
            public void onDoubleTap() {

            }
        });
    }

    /**
     * Calls disableAll on every text and image sticker, removes text stickers with empty text, and
     * hides the keyboard once for each text sticker seen.
     */
    public void disableAllForcus() {
        int count = stickerView.getChildCount();
        Log.e("editor_dbg", "count : " + count);
        // Walked from the end, so removing an empty text sticker shifts no child still to come.
        for (int i = count - 1; i >= 0; i--) {
            if (stickerView.getChildAt(i) instanceof TextSticker) {
                // Looks the sticker up by id through findViewById, which returns the first match.
                // That relies on each text sticker having its own id, which addText gives it from
                // counter.
                TextSticker sticker = findViewById(stickerView.getChildAt(i).getId());
                sticker.disableAll();
                sticker.textViewArt.setTextChangeListener();
                // A text sticker that was added and never typed into disappears at the next focus
                // change.
                if (sticker.textViewArt.getText().toString().isEmpty()) {
                    stickerView.removeView(sticker);
                }
                hideKeyboard();

            } else if (stickerView.getChildAt(i) instanceof StickerImageView) {
                StickerImageView sticker = findViewById(stickerView.getChildAt(i).getId());
                sticker.disableAll();
            }
        }
    }

    /**
     * Hides the soft keyboard from the focused view's window, then calls setTextChangeListener on
     * the last added text sticker. If nothing has focus or no text sticker exists yet, that step
     * throws inside the try, the exception is dropped, and the steps after it are skipped.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            textSticker.textViewArt.setTextChangeListener();
        } catch (Exception ignored) {
        }
    }

    /**
     * One Items per AddStickerOptions.textBGs entry, in array order; an empty array gives an empty
     * list.
     */
    public ArrayList<Items> mTextBackImage() {
        ArrayList<Items> items = new ArrayList<>();
        for (int i = 0; i < AddStickerOptions.textBGs.length; i++) {
            items.add(new Items(AddStickerOptions.textBGs[i]));
        }
        return items;
    }

    /**
     * Builds 99 entries named f0.ttf to f98.ttf, each with the same placeholder background color
     * and the sample word Text. The names are only strings here; no asset is opened.
     */
    public static ArrayList<FontItems> getFontsFromAssets() {
        ArrayList<FontItems> items = new ArrayList<>();
        for (int i = 0; i < 99; i++) {
            FontItems fi = new FontItems();
            fi.setImage(R.color.cardview_light_background);
            fi.setStyle("f" + i + ".ttf");
            fi.settext("Text");
            items.add(fi);
        }
        return items;
    }

    /**
     * Output URI of the last crop.
     */
    private static Uri image_selected_Uri;

    /**
     * Handles two stages. The first result, from the picker or the camera, is decoded and sent to
     * UCrop with a size cap; the crop result then becomes the background or the user photo. A crop
     * error from any request ends in a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery picks and camera captures both come back with REQUEST_IMAGE_CAPTURE, because
        // pickImageFromGallery passes it too. So the four source flags, not the request code,
        // decide which branch handles a result. The pick methods set exactly one of those flags
        // before launching.
        if (galleryBoolean) {
            // The gallery stage needs data, because the picked URI comes back in it.
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null) {
                selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                // Cleared first, so a failed decode returns with it null instead of holding the
                // previous background.
                imageBitmaps = null;
                try {
                    imageBitmaps = getBitmapFromUri(selectedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                String destinationFileName = UUID.randomUUID() + ".jpeg";
                // Caps the crop output by screen size. With a 1080x2340 screen, a 4000x3000 photo
                // halves to 2000x1500, still wider than 1080, so the cap is a quarter, 1000x750. A
                // 2000x1600 photo halves to 1000x800, which fits, so that is the cap. An 800x600
                // photo gets no cap. The quarter is not checked against the screen again.
                if (imageBitmaps.getWidth() > screenWidth || imageBitmaps.getHeight() > screenHeight
                        ) {
                    if (imageBitmaps.getWidth() / 2 <= screenWidth && imageBitmaps.getHeight() / 2 <= screenHeight) {
                        UCrop.of(selectedImage, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                                .withMaxResultSize(imageBitmaps.getWidth() / 2, imageBitmaps.getHeight() / 2)
                                .start(EditorActivity.this);
                    } else {
                        UCrop.of(selectedImage, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                                .withMaxResultSize(imageBitmaps.getWidth() / 2 / 2, imageBitmaps.getHeight() / 2 / 2)
                                .start(EditorActivity.this);
                    }
                } else {
                    UCrop.of(selectedImage, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                            .start(EditorActivity.this);
                }
            }
        }
        // Same flow as the background gallery branch, but decodes into mBitmaps, the user photo's
        // source.
        if (userGalleryBool) {
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null) {
                selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                mBitmaps = null;
                try {
                    mBitmaps = getBitmapFromUri(selectedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                String destinationFileName = UUID.randomUUID() + ".jpeg";
                // Same screen-based cap. Integer division rounds odd sizes down, so a width of
                // 2001 halves to 1000.
                if (mBitmaps.getWidth() > screenWidth || mBitmaps.getHeight() > screenHeight
                        ) {
                    if (mBitmaps.getWidth() / 2 <= screenWidth && mBitmaps.getHeight() / 2 <= screenHeight) {
                        UCrop.of(selectedImage, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                                .withMaxResultSize(mBitmaps.getWidth() / 2, mBitmaps.getHeight() / 2)
                                .start(EditorActivity.this);
                    } else {
                        UCrop.of(selectedImage, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                                .withMaxResultSize(mBitmaps.getWidth() / 2 / 2, mBitmaps.getHeight() / 2 / 2)
                                .start(EditorActivity.this);
                    }
                } else {
                    UCrop.of(selectedImage, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                            .start(EditorActivity.this);
                }
            }
        }
        // The camera stage does not check data: with EXTRA_OUTPUT set, the photo is in the file
        // behind photoURI, and the result intent may be null.
        if (cameraBoolean) {
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
                imageBitmaps = null;
                try {
                    imageBitmaps = getBitmapFromUri(photoURI);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                String destinationFileName = UUID.randomUUID() + ".jpeg";
                if (imageBitmaps.getWidth() > screenWidth || imageBitmaps.getHeight() > screenHeight
                        ) {
                    if (imageBitmaps.getWidth() / 2 <= screenWidth && imageBitmaps.getHeight() / 2 <= screenHeight) {
                        UCrop.of(photoURI, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                                .withMaxResultSize(imageBitmaps.getWidth() / 2, imageBitmaps.getHeight() / 2)
                                .start(EditorActivity.this);
                    } else {
                        UCrop.of(photoURI, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                                .withMaxResultSize(imageBitmaps.getWidth() / 2 / 2, imageBitmaps.getHeight() / 2 / 2)
                                .start(EditorActivity.this);
                    }
                } else {
                    UCrop.of(photoURI, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                            .start(EditorActivity.this);
                }

            }
        }
        // User photo from the camera: read from photoURI into mBitmaps and cropped with the same
        // caps.
        if (userCamBool) {
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
                mBitmaps = null;
                try {
                    mBitmaps = getBitmapFromUri(photoURI);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                String destinationFileName = UUID.randomUUID() + ".jpeg";
                if (mBitmaps.getWidth() > screenWidth || mBitmaps.getHeight() > screenHeight
                        ) {
                    if (mBitmaps.getWidth() / 2 <= screenWidth && mBitmaps.getHeight() / 2 <= screenHeight) {
                        UCrop.of(photoURI, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                                .withMaxResultSize(mBitmaps.getWidth() / 2, mBitmaps.getHeight() / 2)
                                .start(EditorActivity.this);
                    } else {
                        UCrop.of(photoURI, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                                .withMaxResultSize(mBitmaps.getWidth() / 2 / 2, mBitmaps.getHeight() / 2 / 2)
                                .start(EditorActivity.this);
                    }
                } else {
                    UCrop.of(photoURI, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                            .start(EditorActivity.this);
                }
            }
        }

        // Crop stage: any crop result that is not an error and carries data. Each branch below
        // reloads the bitmap from the crop output.
        if (requestCode == UCrop.REQUEST_CROP && resultCode != UCrop.RESULT_ERROR && data != null) {
            image_selected_Uri = data.getData();
            // UCrop.getOutput gives the cropped file's URI and replaces the value just read from
            // getData.
            image_selected_Uri = UCrop.getOutput(data);
            if (userGalleryBool) {
                try {
                    mBitmaps = getBitmapFromUri(image_selected_Uri);
                    // The user photo gets faded edges on all four sides, with edge length 80.
                    userImage.setImageBitmap(mBitmaps);
                    userImage.setFadeTop(true);
                    userImage.setFadeBottom(true);
                    userImage.setFadeLeft(true);
                    userImage.setFadeRight(true);
                    userImage.setEdgeLength(80);
                    userImage.invalidate();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // Camera crop for the user photo, handled the same way as the gallery one.
            if (userCamBool) {
                try {
                    mBitmaps = getBitmapFromUri(image_selected_Uri);
                    userImage.setImageBitmap(mBitmaps);
                    userImage.setFadeTop(true);
                    userImage.setFadeBottom(true);
                    userImage.setFadeLeft(true);
                    userImage.setFadeRight(true);
                    userImage.setEdgeLength(80);
                    userImage.invalidate();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
            // Clearing templateBoolean after a successful load keeps later crop results from being
            // handled as templates. On IOException the flag stays set.
            if (OnlineTemplatesHolder.templateBoolean) {
                // Before the template loads, the save layout is set to the full screen size;
                // setResizedDisplay then shrinks it to the fitted image size after the next layout
                // pass.
                SetDMsToEditingLay getDisplayMatrices = new SetDMsToEditingLay(EditorActivity.this);
                RelativeLayout editingLay = findViewById(R.id.saveLay);
                getDisplayMatrices.getDefaultDisplay(editingLay, EditorActivity.screenWidth, EditorActivity.screenHeight);
                try {
                    imageBitmaps = getBitmapFromUri(image_selected_Uri);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), imageBitmaps);
                    backImage.setImageDrawable(bitmapDrawable);
                    backImage.invalidate();
                    setResizedDisplay();
                    OnlineTemplatesHolder.templateBoolean = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Background from a picker or the camera: sized to full screen first, then loaded into
            // backImage and refitted, the same way as a template.
            if (cameraBoolean || galleryBoolean) {
                try {
                    SetDMsToEditingLay getDisplayMatrices = new SetDMsToEditingLay(EditorActivity.this);
                    RelativeLayout editingLay = findViewById(R.id.saveLay);
                    getDisplayMatrices.getDefaultDisplay(editingLay, EditorActivity.screenWidth, EditorActivity.screenHeight);
                    imageBitmaps = getBitmapFromUri(image_selected_Uri);
                    backImage.setImageBitmap(imageBitmaps);
                    backImage.invalidate();
                    setResizedDisplay();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("Msg: ", "Nothing Happening");
            }


        }
        // Checked for every request code. getError reads the error that UCrop put in data, and a
        // null error still shows a generic toast.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Toast.makeText(this, "" + cropError.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "UnExpected Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static Uri selectedImage;

    public Bitmap getBitmapFromUri(Uri selectedFileUri) throws IOException {
        // An IOException from opening the descriptor, or for a file that does not decode to an
        // image, propagates to the caller. Every caller here catches it and prints the trace.
        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedFileUri, "r");
        try {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
            // Decodes the whole image at full size, with no sampling options.
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            if (image == null) {
                throw new IOException("Not an image: " + selectedFileUri);
            }
            image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            return image;
        } finally {
            // The descriptor is closed on every path, including the throw for a file that is not
            // an image.
            parcelFileDescriptor.close();
        }
    }

    /**
     * Downloads and decodes an image over HTTP on the calling thread, blocking it until done. It
     * returns null on an IOException, and also when the bytes do not decode, since decodeStream
     * returns null then, so callers must handle null.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            Bitmap image = BitmapFactory.decodeStream(connection.getInputStream());
            connection.disconnect();
            return image;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * First calls disableAllForcus, which also drops empty text stickers. Then it hands saveLayout
     * to SaveImage and runs it, and shows the interstitial only if it has loaded; otherwise it
     * just logs.
     */
    public void SaveWorking(View view) {
        disableAllForcus();
        SaveImage saveImage = new SaveImage(saveLayout, view.getContext());
        saveImage.execute();
        if (editorIntsAd.isAdLoaded()) {
            editorIntsAd.show();
        } else {
            Log.v("MSG: ", "Failed to load ad");
        }
    }
}

/*
 * Wires the editor's sticker panel. The constructor only stores the views, so setVisis must run
 * before any button or bar responds. The three list buttons each get a listener from listOf over
 * one drawable array, which rebuilds the RecyclerView with a horizontal layout and a
 * StickerItemsAdapter. The colour and opacity buttons only switch the visible control through
 * show. The two seek bars act on whatever image stickers are selected in
 * EditorActivity.stickerView when they change, found fresh each time by selectedStickers.
 */
package com.telbeZa.photoblend.ButtonClickEvent;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.telbeZa.photoblend.EditorActivity;
import com.telbeZa.photoblend.LogosAdapter.Items;
import com.telbeZa.photoblend.LogosAdapter.StickerItemsAdapter;
import com.telbeZa.photoblend.R;
import com.telbeZa.photoblend.StickerView.StickerImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.ArrayList;

/**
 * The sticker panel: three buttons fill the list with stickers, shapes or text stickers, the
 * colour button shows the bar that tints the selected image stickers, the opacity button the bar
 * that sets their alpha. Each button shows its own control and hides the others.
 */
public class AddStickerOptions {

    /**
     * Public, unlike the three arrays below, which only listOf reads in this class.
     */
    public static int[] textBGs = {R.drawable.text_bg_band, R.drawable.text_bg_oval, R.drawable.text_bg_full};
    /**
     * Each array holds drawable ids, and listOf wraps every id in an Items in array order, so this
     * order is the order the list shows.
     */
    private static final int[] stickers = {R.drawable.sticker_sun, R.drawable.sticker_gem, R.drawable.sticker_star};
    private static final int[] shapes = {R.drawable.shape_square, R.drawable.shape_triangle, R.drawable.shape_ring};
    private static final int[] textStickers = {R.drawable.text_sticker_hexagon, R.drawable.text_sticker_plus,
            R.drawable.text_sticker_octagon};

    Context context;
    LinearLayout stickersBtn, shapesBtn, textStickerBtn, colorBtn, opacityBtn;
    RecyclerView stickerItemsRv;
    ColorSeekBar colorSeekBar;
    DiscreteSeekBar opacitySeekBar;

    public AddStickerOptions(Context context, LinearLayout stickersBtn, LinearLayout shapesBtn,
                             LinearLayout textStickerBtn, LinearLayout colorBtn, LinearLayout opacityBtn,
                             RecyclerView stickerItemsRv, ColorSeekBar colorSeekBar, DiscreteSeekBar opacitySeekBar) {
        this.context = context;
        this.stickersBtn = stickersBtn;
        this.shapesBtn = shapesBtn;
        this.textStickerBtn = textStickerBtn;
        this.colorBtn = colorBtn;
        this.opacityBtn = opacityBtn;
        this.stickerItemsRv = stickerItemsRv;
        this.colorSeekBar = colorSeekBar;
        this.opacitySeekBar = opacitySeekBar;
    }

    /**
     * Calling this again replaces each button's click listener rather than adding a second one,
     * since a view keeps one click listener.
     */
    public void setVisis() {
        stickersBtn.setOnClickListener(listOf(stickers));
        shapesBtn.setOnClickListener(listOf(shapes));
        textStickerBtn.setOnClickListener(listOf(textStickers));
        colorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(colorSeekBar);
            }
        });
        opacityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(opacitySeekBar);
            }
        });

        // setColorFilter(int) draws the colour over the image's opaque pixels, so it tints the
        // sticker rather than filling its square; the bar and alpha positions are ignored.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                for (StickerImageView sticker : selectedStickers()) {
                    sticker.setColorFilter(color);
                }
            }
        });
        // fromUser is not checked, so a change made in code updates the selected stickers just as
        // a drag does.
        opacitySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                for (StickerImageView sticker : selectedStickers()) {
                    // Maps the progress to an alpha between 0 and 1 by dividing by the bar's max;
                    // with a max of 100, a value of 25 gives 0.25, and the float cast keeps that
                    // division from truncating to 0.
                    sticker.setAlpha(value / (float) seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    /**
     * Each click builds a new item list, layout manager and adapter from the array, replacing
     * whatever the list showed before.
     */
    private View.OnClickListener listOf(final int[] images) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(stickerItemsRv);
                ArrayList<Items> items = new ArrayList<>();
                for (int image : images) {
                    items.add(new Items(image));
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                stickerItemsRv.setLayoutManager(linearLayoutManager);
                stickerItemsRv.setAdapter(new StickerItemsAdapter(items, context));
            }
        };
    }

    /**
     * Compares by identity, so exactly the matching control ends VISIBLE and any other view passed
     * in hides all three; GONE also frees their space in the layout.
     */
    private void show(View control) {
        stickerItemsRv.setVisibility(control == stickerItemsRv ? View.VISIBLE : View.GONE);
        colorSeekBar.setVisibility(control == colorSeekBar ? View.VISIBLE : View.GONE);
        opacitySeekBar.setVisibility(control == opacitySeekBar ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns an empty list when nothing is selected or only text stickers are, in which case both
     * bars change nothing.
     */
    private ArrayList<StickerImageView> selectedStickers() {
        ArrayList<StickerImageView> selected = new ArrayList<>();
        // Reads the static container shared with EditorActivity, which must already be set when a
        // bar fires.
        for (int j = 0; j < EditorActivity.stickerView.getChildCount(); j++) {
            View child = EditorActivity.stickerView.getChildAt(j);
            if (child instanceof StickerImageView && child.isSelected()) {
                selected.add((StickerImageView) child);
            }
        }
        return selected;
    }
}

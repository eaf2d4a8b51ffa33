package com.telbeZa.photoblend.ButtonClickEvent;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Groups the views of the text-styling panel: font lists, opacity, shadow and rotation seekbars,
 * and colour bars. Nothing in this class assigns them, so each field stays null until set
 * elsewhere.
 */
public class AddTextOptions {

    // Fonts Recyclerview Holder
    RecyclerView rv_FontHolder, rv_fontBackHolder;

    // Seekbars for changing UI of different elements of text
    DiscreteSeekBar fontOpacity;
    DiscreteSeekBar fontBgOpacity;
    DiscreteSeekBar fontShadowRadius;
    DiscreteSeekBar zRotationSb, yRotationSb,xRotationSb;

    // ColorPickers for selecting colors of various elements of text
    ColorSeekBar fontBgColor;
    ColorSeekBar fontStrokeColor;
    ColorSeekBar getFontGradientColor2, fontGradientColor1, fontColor, fontShadowColor;
    LinearLayout btn_fonts;
    LinearLayout btn_fontColor;
    LinearLayout btn_textShadow;
    LinearLayout btn_textGradient;
    LinearLayout btn_textBG,btn_threedFont,btn_TextStroke,btn_textOpacity;






    Context context;


}

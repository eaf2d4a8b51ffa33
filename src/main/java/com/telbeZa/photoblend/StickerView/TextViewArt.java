package com.telbeZa.photoblend.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The editable text of a TextSticker. Besides the text it draws the stroke round the letters,
 * and the outer shadow through the view's shadow layer.
 */
public class TextViewArt extends EditText {

    int strokeSize;
    int strokeColor;
    private TextWatcher textWatcher;

    public TextViewArt(Context context) {
        super(context);
    }

    /** Lays the text out again, after a rotation or an edit. */
    public void reAdjust() {
        requestLayout();
        invalidate();
    }

    public void clearOuterShadows() {
        setShadowLayer(0, 0, 0, 0);
    }

    public void removeinnerstroke() {
        strokeSize = 0;
        invalidate();
    }

    /** Re-adjusts the view whenever its text changes; calling it again keeps one listener. */
    public void setTextChangeListener() {
        if (textWatcher == null) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    reAdjust();
                }
            };
            addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeSize > 0 && getLayout() != null) {
            TextPaint paint = getPaint();
            Shader shader = paint.getShader();
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeSize);
            paint.setColor(strokeColor);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);
        }
        super.onDraw(canvas);
    }
}

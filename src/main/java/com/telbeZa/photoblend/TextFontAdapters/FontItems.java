package com.telbeZa.photoblend.TextFontAdapters;

/**
 * One font of the font list: the colour behind it, its asset file and its sample text.
 */
public class FontItems {

    private int image;
    private String style;
    private String text;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String gettext() {
        return text;
    }

    public void settext(String text) {
        this.text = text;
    }
}

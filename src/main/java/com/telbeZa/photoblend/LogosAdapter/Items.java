package com.telbeZa.photoblend.LogosAdapter;

/**
 * One image of a list, by its drawable id.
 */
public class Items {

    private int image;

    public Items(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}

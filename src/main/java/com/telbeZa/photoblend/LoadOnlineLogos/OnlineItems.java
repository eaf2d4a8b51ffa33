package com.telbeZa.photoblend.LoadOnlineLogos;

/**
 * One image link of an online list.
 */
public class OnlineItems {

    private String image;

    public OnlineItems(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}

package com.drarivio.app.shower;

/**
 * Source address of one image in the image viewer.
 */
public class ImageStr {

    private String image_src;

    public String getImage_src() {
        return image_src;
    }

    public void setImage_src(String image_src) {
        this.image_src = image_src;
    }
}

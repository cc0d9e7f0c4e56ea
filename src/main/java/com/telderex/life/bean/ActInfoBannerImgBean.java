/*
 * Serializable pair of a banner title and image URL, filled by the constructor.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class ActInfoBannerImgBean implements Serializable {
    public String title;
    public String imageUrl;

    public ActInfoBannerImgBean(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}

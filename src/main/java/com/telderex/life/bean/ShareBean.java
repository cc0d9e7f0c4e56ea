/*
 * Holds content for a share action: title, description and icon from the constructor, plus public
 * fields for captions, URLs, images and a bind status. Because the class declares only the
 * three-argument constructor, Java provides no no-argument one.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Package Name: com.telderex.life.bean
 * Description: 第三方分享
 */
public class ShareBean implements Serializable{

    public String title;
    public String description;
    public String icon;
    public String url;

    public String caption;
    public String details;
    public String index;

    public String shareUrl;
    public String imgUrl;
    public String inviteCard;
    public String content;
    public String desc;
    public String link;
    public String image;
    public String shareImg;

    /**
     * Boxed Boolean, null when never set.
     */
    public Boolean bindStatus;

    public ShareBean(String title, String description, String icon) {
        this.title = title;
        this.description = description;
        this.icon = icon;

    }



    /**
     * Only four fields have getters; every field is public and can be read directly.
     */
    public String getCaption() {
        return caption;
    }

    public String getDetails() {
        return details;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}

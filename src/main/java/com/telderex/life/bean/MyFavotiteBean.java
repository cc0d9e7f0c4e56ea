/*
 * Favorite entry with mostly public fields. isVideo and readCount are boxed, so they can be null
 * and unboxing them unchecked throws.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class MyFavotiteBean implements Serializable {

    public String articleCategory;
    public String articleCover;
    public String articleTitle;
    public String cateName;
    public String coverImg;
    public String name;
    public int height;
    public Boolean isVideo;
    public Long readCount;
    private int width;

    public int getWidth() {
        return width;
    }
}

/*
 * Wallpaper group: a group id and its wallpapers, each with id, title, big image and snapshot
 * image.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class WallPaperBean implements Serializable {

    public String groupId;
    public List<WallpaperViewsBean> wallpaperViews;

    public static class WallpaperViewsBean implements Serializable {

        public String bigImg;
        public String id;
        public String snapImg;
        public String title;
    }
}

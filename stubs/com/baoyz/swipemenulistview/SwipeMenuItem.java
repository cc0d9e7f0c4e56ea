// Stand-in for SwipeMenuListView (com.baoyz, not served): one button of a swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    final Context context;
    String title;
    int titleColor;
    int titleSize;
    int width;
    Drawable background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    /** Size in sp. */
    public void setTitleSize(int size) {
        titleSize = size;
    }

    /** Width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }
}

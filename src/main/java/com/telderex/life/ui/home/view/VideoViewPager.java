/*
 * A ViewPager with only the two standard constructors, so it behaves exactly like ViewPager. The
 * AttributeSet constructor is the one used when it is inflated from XML.
 */
package com.telderex.life.ui.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab pager of the live/video pages (declared in their layouts).
 */
public class VideoViewPager extends ViewPager {

    public VideoViewPager(Context context) {
        super(context);
    }

    public VideoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

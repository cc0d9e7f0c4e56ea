/*
 * Touch events reach the pager only through the two overrides below, and both give up while
 * isLocked is set, so a child view such as a zoomable photo keeps the whole gesture.
 */
package com.telderex.life.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: swallows the IllegalArgumentException that multi-touch zoom
 * can raise in the pager's touch handling, and can be locked so it does not swipe at all.
 */
public class HackyViewPager extends ViewPager {
    /**
     * Defaults to false and is read on every touch event, so a change made through setLocked takes
     * effect from the next event onward.
     */
    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Answering false leaves the gesture with the child, as if the pager had not looked at
            // it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isLocked && super.onTouchEvent(event);
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}

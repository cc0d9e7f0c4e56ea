/*
 * Frame layout that hosts at most one IndicatorNavigator as its only child; it swaps the navigator
 * out and drives its detach and attach calls.
 */
package com.aliyun.alivclive.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CustomIndicator extends FrameLayout {
    private IndicatorNavigator navigator;

    public CustomIndicator(Context context) {
        super(context);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(IndicatorNavigator navigator) {
        // Setting the same navigator again does nothing, so it is not detached and attached again.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.detach();
        }
        this.navigator = navigator;
        removeAllViews();
        // A navigator that is null or not a View leaves the frame empty and is never attached,
        // although the previous one was already detached.
        if (this.navigator instanceof View) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, lp);
            this.navigator.attach();
        }
    }
}

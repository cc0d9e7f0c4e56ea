/*
 * View helpers: reading a dimension resource as pixels, applying the app typeface to every
 * TextView under a TabLayout, and setting margins in place.
 */
package com.telderex.life.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.life.app.AppConfig;

public class UIHelper {

    /** Pixel size of a dimension resource (callers pass R.dimen ids). */
    public static int dp2px(Context context, int dimenId) {
        // getDimensionPixelSize does the unit conversion and rounds to whole pixels, keeping any
        // nonzero size at least 1 px.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /** Sets the app font on every tab title; call after the tabs are added. */
    public static void changeTabsFont(TabLayout tabLayout) {
        setFont(tabLayout);
    }

    private static void setFont(View view) {
        // Recursion descends every ViewGroup, so titles nested inside tab views are reached; views
        // added afterwards keep their old font.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(AppConfig.FACE_FZLTH);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i));
            }
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose parent gives plain LayoutParams are left unchanged; requestLayout makes the
        // new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}

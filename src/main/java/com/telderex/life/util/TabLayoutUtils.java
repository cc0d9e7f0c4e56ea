/*
 * Resizes TabLayout tabs by reaching into the layout's private tab strip with reflection. It gives
 * every tab an equal width with fixed side margins, converted from dp to pixels. getDisplayMetrics
 * supplies the screen density and needs the context to be an Activity.
 */
package com.telderex.life.util;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * TabLayout tabIndicator设置大小和间隔的方法类
 */
public class TabLayoutUtils {
    /**
     * 利用反射 ，设置 tabLayout 下划线的宽度
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Depends on a private TabLayout field named mTabStrip; if that field is absent, the
            // method returns without changing anything.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels and truncates: at density 3.0, a leftDip of 10 gives 30 px, and at
        // 1.5, a leftDip of 5 gives 7 px.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip and replaces its
            // earlier layout params; with the padding cleared above, only these margins separate
            // the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        // The cast means an application or service context throws ClassCastException here.
        WindowManager wm = ((Activity) context).getWindowManager();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric;
    }
}

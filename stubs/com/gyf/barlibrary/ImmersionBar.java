// Stand-in for ImmersionBar (com.gyf.barlibrary, not served): status bar colour/visibility via the Window.
// Content is laid out under the status bar; a title bar gets the status bar height added on top.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {

    // Title bars already given the status bar's height, so repeated init() calls pad them once.
    private static final Set<View> paddedTitleBars = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private Activity activity;
    private Fragment fragment;
    private int statusBarColorRes; // 0: transparent
    private int navigationBarColor = Color.BLACK;
    private boolean darkFont;
    private float darkFontAlpha;
    private boolean fitsSystemWindows;
    private View titleBar;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(null, fragment);
    }

    /** True: the content view is laid out below the status bar instead of under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** colorRes is a colour resource id. */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    /** Dark status bar icons; where the system can't draw them, the bar is darkened by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        darkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColorRes = 0;
        return this;
    }

    public ImmersionBar transparentBar() {
        statusBarColorRes = 0;
        navigationBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Only concerns KitKat's translucent navigation bar, which this stand-in doesn't use. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    /** statusBarFlag (status bar colour following the title bar) is not supported; same as titleBar(view). */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        return titleBar(view);
    }

    public void init() {
        Activity activity = activity();
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int color = statusBarColorRes != 0 ? activity.getResources().getColor(statusBarColorRes) : Color.TRANSPARENT;
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFontAlpha > 0) {
            color = ColorUtils.blendARGB(color, Color.BLACK, darkFontAlpha);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(navigationBarColor);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            content.requestApplyInsets();
        }
        if (titleBar != null && paddedTitleBars.add(titleBar)) {
            int height = statusBarHeight(activity);
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                titleBar.setLayoutParams(lp);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public void destroy() {
        activity = null;
        fragment = null;
        titleBar = null;
    }

    private Activity activity() {
        return activity != null ? activity : fragment != null ? fragment.getActivity() : null;
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

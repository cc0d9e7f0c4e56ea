/*
 * Reads the display metrics once, when getInstance is first called, and keeps the density, the
 * pixel size and the derived dp size in final fields of one lazily created instance. Every
 * conversion adds 0.5 before the int cast. The orientation checks query the current configuration
 * on each call, so they follow rotation while the stored sizes do not.
 */
package com.telderex.life.util;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.telderex.life.app.AppContext;

/**
 * 工具类，主要是关于屏幕的一些参数的获取
 */
public class SScreen {
    /**
     * 逻辑分辨率转换为物理分辨率 和 小数的四舍五入
     *
     */
    private final float tail=0.5f;//计算是的尾差

    public final float desnity;//屏幕的密度比，参考值
    public final int widthPx;//屏幕的宽
    public final int heightPx;//屏幕的高
    public final int widthDp;//屏幕宽度
    public final int heightDp;//屏幕高度
    private static SScreen mInstance = null;

    /**
     * Density must be assigned before the two pxTodp calls, because they divide by it; for
     * example, 1080 px at density 3.0 gives 360 dp.
     */
    private SScreen(){
        DisplayMetrics dm = AppContext.getInstance().getResources().getDisplayMetrics();
        desnity = dm.density;
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        widthDp = pxTodp(widthPx);
        heightDp = pxTodp(heightPx);
    }

    public static SScreen getInstance(){
        if(mInstance == null){
            mInstance = new SScreen();
        }
        return mInstance;
    }

    /**
     * 是否是竖屏
     *
     * @return
     */
    public boolean isPortrait() {
        int orientation = AppContext.getInstance().getResources().getConfiguration().orientation;
        return (Configuration.ORIENTATION_PORTRAIT == orientation) ? true : false;
    }

    /**
     * 是否横屏
     *
     * @return
     */
    public boolean isLandscape() {
        int orientation = AppContext.getInstance().getResources().getConfiguration().orientation;
        return (Configuration.ORIENTATION_LANDSCAPE == orientation) ? true : false;
    }

    /**
     * dp转换为px (四舍五入)
     *
     * @param dp
     * @return
     */
    public int dpToPx(int dp) {
        // Adding 0.5 and then truncating rounds halves up for positive input: 10 dp at density
        // 2.75 is 27.5, plus 0.5 is 28.0, cast to 28.
        return (int) (dp * desnity + tail);
    }

    /**
     * px转换为dp(四舍五入)
     *
     * @param px
     * @return
     */
    public int pxTodp(int px) {
        return (int) (px / desnity + tail);
    }

    /**
     * dp转换为px (四舍五入)
     *
     * @param dpValues 一组int类型的dp
     * @return px数组，原样输出
     */
    public int[] dpToPx(int[] dpValues) {
        int[] pxs = new int[dpValues.length];
        for (int i = 0; i < dpValues.length; i++)
            pxs[i] = dpToPx(dpValues[i]);
        return pxs;
    }

    /**
     * 获取占屏幕宽度的百分比数
     *
     * @param percent
     * @return
     */
    public int percentOfScreenWidth(float percent) {
        // percent is a fraction, not a count out of 100: 0.25 of 1080 px is 270.0, plus 0.5 is
        // 270.5, cast to 270.
        return (int) (widthPx * percent + tail);
    }

    /**
     * 获取占屏幕高度的百分比数
     *
     * @param percent
     * @return
     */
    public int percentOfScreenHeight(float percent) {
        return (int) (heightPx * percent + tail);
    }

    /**
     * 获取屏幕宽度的几分之一
     *
     * @param part  多少分之几
     * @return
     */
    public int partOfScreenWidth(int part) {
        // widthPx / part is integer division done before 0.5 is added, so 1080 / 7 gives 154, and
        // 154.5 casts back to 154; a part of 0 throws ArithmeticException.
        return (int) (widthPx / part + tail);
    }

    /**
     * 获取屏幕高度的几分之一
     *
     * @param part  多少分之几
     * @return
     */
    public int partOfScreenHeight(int part) {
        return (int) (heightPx / part + tail);
    }

    /**
     * 输出屏幕数据
     */
    public void printInfo() {
        Logger.i("Test", "widthPx:" + widthPx);
        Logger.i("Test", "heightPx:" + heightPx);
        Logger.i("Test", "widthDp:" + widthDp);
        Logger.i("Test", "heightDp:" + heightDp);
        Logger.i("Test", "desity:" + desnity);
    }
}

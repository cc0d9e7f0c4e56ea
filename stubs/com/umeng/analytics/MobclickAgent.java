// Stand-in for UMeng analytics. The served com.umeng.umsdk:analytics 8.0.0 calls com.umeng.commonsdk
// classes that no registry serves, so its onResume/onPause/onPageStart/onPageEnd throw
// NoClassDefFoundError; this plain stand-in keeps the calls and reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        // Stored, never read; UMeng uses it to choose automatic or manual page tracking.
        pageMode = mode;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}

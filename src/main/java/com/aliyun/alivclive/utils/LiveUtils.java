/*
 * Static helpers: a text length that counts code points, and a network check that defers to
 * NetworkUtils.
 */
package com.aliyun.alivclive.utils;

import android.content.Context;

public class LiveUtils {

    /**
     * Length in characters as the user sees them: a character outside the BMP (e.g. an emoji)
     * counts once.
     */
    public static int getTextLength(String text) {
        // Example: "ab" plus one emoji has String.length 4 but returns 3; null returns 0.
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}

/*
 * Sends a debug-level message to Logcat under the given tag.
 */
package com.aliyun.alivclive.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

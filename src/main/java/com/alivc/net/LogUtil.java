/*
 * Gates network-layer debug output behind a static flag that enalbeDebug and disableDebug switch
 * for the whole process.
 */
package com.alivc.net;

import android.util.Log;

/**
 * Debug log switch for the network layer; off until enalbeDebug() is called.
 */
public class LogUtil {

    private static boolean sDebug = false;

    public static void enalbeDebug() {
        sDebug = true;
    }

    public static void disableDebug() {
        sDebug = false;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }
}

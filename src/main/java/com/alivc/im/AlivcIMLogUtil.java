/*
 * Gates IM-layer logging: error lines always pass to Android's log, debug lines only after the
 * static switch is turned on.
 */
package com.alivc.im;

import android.util.Log;

/**
 * Debug log switch for the IM layer; errors are always logged, debug lines only after
 * enalbeDebug().
 */
public class AlivcIMLogUtil {

    /**
     * Process-wide and never reset here, so once enalbeDebug runs, debug output stays on.
     */
    private static boolean sDebug = false;

    public static void enalbeDebug() {
        sDebug = true;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Static logging front end over android.util.Log: each method compares its level with
 * AppConfig.LOG_LEVEL and skips the call below it, and String.valueOf turns a null message into
 * the text "null" instead of failing.
 */
package com.telderex.life.util;

import android.util.Log;

import com.telderex.life.app.AppConfig;

/**
 * Log wrapper: prints only at AppConfig.LOG_LEVEL and above; one-argument calls use TAG.
 */
public class Logger {

    public static final String TAG = "Test";

    private static boolean on(int level) {
        // Levels use Log's constants, where VERBOSE is lowest and ERROR highest, so a LOG_LEVEL of
        // Log.WARN lets only w and e through.
        return level >= AppConfig.LOG_LEVEL;
    }

    public static void v(String msg) {
        if (on(Log.VERBOSE)) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (on(Log.DEBUG)) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (on(Log.INFO)) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, Throwable tr) {
        // The stack trace text becomes the message itself, so the throwable is logged at INFO
        // without a separate argument.
        if (on(Log.INFO)) Log.i(tag, Log.getStackTraceString(tr));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (on(Log.INFO)) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        if (on(Log.WARN)) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (on(Log.ERROR)) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (on(Log.ERROR)) Log.e(tag, String.valueOf(msg), tr);
    }
}

/*
 * Wraps android.util.Log so every call passes the DEBUG switch, tagging messages with LOG_TAG
 * except in the two-argument log, which takes its own tag.
 */
package com.telderex.life.util;

import android.util.Log;

/**
 * Log统一管理类
 */
public class TLog {

    // Log Controller
    public static boolean DEBUG = true;
    // Tag
    public static final String LOG_TAG = "Test";

    /**
     * Error log
     */
    public static final void error(String log) {
        // DEBUG is a public, non-final static that every call reads, so any caller can silence all
        // of these methods at runtime.
        if (DEBUG) {
            // Concatenating with "" turns a null message into the text "null" before it reaches
            // Log.e.
            Log.e(LOG_TAG, "" + log);
        }
    }

    /**
     * Warning log
     */
    public static final void warn(String log) {
        if (DEBUG) {
            Log.w(LOG_TAG, log);
        }
    }

    /**
     * Analytics log
     */
    public static final void analytics(String log) {
        if (DEBUG) {
            Log.d(LOG_TAG, log);
        }
    }

    /**
     * Normal log
     */
    public static final void log(String log) {
        if (DEBUG) {
            Log.i(LOG_TAG, log);
        }
    }

    /**
     * Verbose log
     */
    public static final void logv(String log) {
        if (DEBUG) {
            Log.v(LOG_TAG, log);
        }
    }

    public static final void log(String tag, String text) {
        if (DEBUG) {
            Log.i(tag, text);
        }
    }

}

/*
 * Main-looper Handler shared through a lazily created singleton. Runnables posted from any thread
 * run on the UI thread.
 */
package com.aliyun.alivclive.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared handler on the main thread, for UI updates from callbacks on other threads.
 */
public class UiHandler extends Handler {

    private static UiHandler instance;

    private UiHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized, so two threads racing here on the first call still share one instance.
     */
    public static synchronized UiHandler getInstance() {
        if (instance == null) {
            instance = new UiHandler();
        }
        return instance;
    }
}

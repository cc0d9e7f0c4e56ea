/*
 * Posts jobs to one background thread, created the first time something is posted and kept for the
 * life of the process. Jobs run in the order they were posted, so a slow job delays every job
 * behind it.
 */
package com.telderex.life.aliutil;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs short jobs (file copies, download preparation) one after another on a background thread.
 */
public class AsyncHandler {

    private static Handler handler;

    /**
     * Synchronized so that two threads calling at the same time cannot each start a thread.
     */
    private static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("AsyncHandler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }
}

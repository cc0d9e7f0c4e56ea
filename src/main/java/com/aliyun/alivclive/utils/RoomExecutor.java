/*
 * One cached thread pool shared by all callers. It creates threads as needed and reuses idle ones.
 */
package com.aliyun.alivclive.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor for room calls (sending chat, likes).
 */
public class RoomExecutor {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService get() {
        return executor;
    }
}

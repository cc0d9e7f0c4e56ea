/*
 * Callback that reports a seek position as an integer progress value.
 */
package com.aliyun.pusher.core.listener;

public interface SeekListener {
    void onSeek(int progress);
}

/*
 * Single callback that reports a state change as a bare int code.
 */
package com.aliyun.alivclive.listener;

public interface StateListener {

    void onStateChanged(int state);
}

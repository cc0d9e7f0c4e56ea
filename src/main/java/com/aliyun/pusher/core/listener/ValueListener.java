/*
 * Callback that reports a new integer value from a control.
 */
package com.aliyun.pusher.core.listener;

public interface ValueListener {
    void onValueChanged(int value);
}

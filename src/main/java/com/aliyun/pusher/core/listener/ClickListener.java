/*
 * Callback with no arguments for a single click action.
 */
package com.aliyun.pusher.core.listener;

public interface ClickListener {
    void onClick();
}

/*
 * Single-method callback with a success flag, a message and typed data.
 */
package com.aliyun.alivclive.utils.http.callback;

public interface ResultCallback<T> {
    void onResult(boolean success, String message, T data);
}

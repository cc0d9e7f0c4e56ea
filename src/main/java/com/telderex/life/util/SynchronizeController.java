/*
 * Holds only a callback interface that reports raw response bytes on success, or a failure with no
 * detail.
 */
package com.telderex.life.util;

/**
 * 请求控制器
 */
public class SynchronizeController {

    /**
     * 请求回调接口
     */
    public interface SynchronizeListener {
        void onSuccess(byte[] idata);

        void onFailure();
    }
}

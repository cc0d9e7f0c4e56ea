/*
 * Callback contract through which an SDK object reports an error, passing itself along with the
 * error.
 */
package com.alivc.live.base;

import com.alivc.AlivcCommonError;
import com.alivc.DoNotProguard;

/**
 * API接口异常监听
 * 调用有可能会出现的SDK类异常，可能为SDK错误，也可能为SDK内部异常
 */

@DoNotProguard
public interface IAlivcErrorListener<T> {


    @DoNotProguard
    void onSDKError(T alivcLiveBase, AlivcCommonError exception);
}

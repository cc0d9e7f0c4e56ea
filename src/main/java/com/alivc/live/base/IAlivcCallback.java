package com.alivc.live.base;

import com.alivc.DoNotProguard;
import com.alivc.IAlivcError;

/**
 * 动作执行结果的通知回调接口
 * @param <S> 执行成功的返回
 * @param <T> 执行错误的错误原因
 */
@DoNotProguard
public interface IAlivcCallback<S,T extends IAlivcError> {

    /**
     * Receives the result of an action that completed successfully.
     */
    @DoNotProguard
    void onSuccess(S t);

    /**
     * Receives the error of type T when the action fails.
     */
    @DoNotProguard
    void onFailure(T error);
}

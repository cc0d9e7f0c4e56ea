/*
 * Single callback taking an untyped Object, so receivers must cast the result themselves.
 */
package com.telderex.life.interf;

/** 用来传数据的接口 */
public interface ICallbackResult {
    public void OnBackResult(Object result);
}

package com.telderex.life.net.callback;

import com.telderex.life.bean.KuaidiInfo;
import com.telderex.life.net.utils.ReturnStatus;

/**
 * 服务器统一调用接口
 */
public interface ApiCallBack1<T> {

    /**
     * 开始
     */
    void onStart();

    /**
     * 结束
     */
    void onFinish();

    /**
     * 服务器成功返回
     *
     * @param result 返回结果
     */
    void onSuccess(KuaidiInfo result);

    /**
     * 错误返回
     */
    void onError(ReturnStatus status);

}

package com.telderex.life.net.callback;

import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.ReturnStatus;

/**
 * 服务器统一调用接口
 */
public interface ApiCallBack<T> {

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
    void onSuccess(ApiResult<T> result,String backCode);

    /**
     * 错误返回
     */
    void onError(ReturnStatus status);

}

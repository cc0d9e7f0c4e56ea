package com.alivc.live.player;

import com.alivc.DoNotProguard;

/**
 * @Description 网络监听类
 */
@DoNotProguard
public interface IPlayerNetworkListener {

    /**
     * 开始重连回调
     */
    @DoNotProguard
    void onReconnectStart();

    /**
     * 重连成功回调
     */
    @DoNotProguard
    void onReconnectSucceed();

    /**
     * 重连失败回调
     */
    @DoNotProguard
    void onReconnectFail();
}

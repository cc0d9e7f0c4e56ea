package com.alivc.message;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.live.base.IAlivcCallback;

/**
 * IM通道接口定义
 */
public interface IMessageChannel {

    /**
     * 创建IM通道
     *
     * @param callback 接口回调
     */
    void createChannel(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback);

    /**
     * 销毁IM通道
     *
     * @param callback 接口回调
     */
    void destroyChannel(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback);

    /**
     * 发送IM消息
     *
     * @param message:  消息内容
     * @param callback: 发送回调
     */
    void sendMessage(BaseMessage message, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback);
}

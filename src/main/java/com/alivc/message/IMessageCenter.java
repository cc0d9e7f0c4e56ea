package com.alivc.message;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.message.listener.IAlivcMessageCenterNotifyListener;

/**
 * IM通道接口定义
 */
public interface IMessageCenter {

    /**
     * 增加消息分发处理
     * @param messageDelegate 消息处理接口，和消息大类相对于，例如新建聊天室业务消息代理、红包业务消息代理等
     */
   void addMessageDelegate(AlivcBaseMessageDelegate  messageDelegate);

    /**
     * 移除分发处理接口
     */
   void removeMessageDelegate(AlivcBaseMessageDelegate  messageDelegate);

    /**
     * 注册IM通道，用户可按需初始化
     * @param channelClass
     */
void registerChannelClass(Class<? extends IMessageChannel> channelClass);

    /**
     * 设置网络状态接口
     * @param listener
     */
void  setNotifyListener(IAlivcMessageCenterNotifyListener  listener );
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


    /**
     * IM通道的状态
     * @return 通道状态
     */
int getStatus();
}

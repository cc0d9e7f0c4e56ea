package com.alivc.interactive;

import com.alivc.DoNotProguard;

/**
 * 事件通知。
 */
@DoNotProguard
public interface IAlivcInteractiveNotifyListener {
    /**
     * 聊天消息
     * @param msgID 消息id
     * @param sender 发送者
     * @param content 聊天文本内容
     */
    @DoNotProguard
    void onNotifyChatMsg(Object attachedData, String msgID, String sender, String content);
    /**
     * 某个用户被禁言
     * @param userID 用户信息
     * @param type 禁言种类
     */
    @DoNotProguard
    void onNotifyForbidChat(Object attachedData, String userID, String senderID, AlivcInteractiveForbidChatType type, long endDate);

    /**
     * 用户被允许发言
     * @param userNickName
     */
    @DoNotProguard
    void onNotifyAllowChat(Object attachedData, String userID, String userNickName);
    /**
     * 更新点赞数量
     * @param totalLike
     */
    @DoNotProguard
    void onNotifyLike(Object attachedData, int totalLike);

    /**
     * 自定义消息通知
     * @param msg
     */
    @DoNotProguard
    void onNotifyCustomMsg(Object attachedData, String msg);



}

package com.alivc.interactive;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.auth.AlivcSts;
import com.alivc.interactive.model.AlivcChatHistoryMsg;
import com.alivc.live.base.IAlivcCallback;

import java.util.List;

/**
 * Chat and like operations. Results come back through callbacks rather than return values, and
 * server events come through the listener set by setInteractiveNotifyListener, which should be set
 * before login so early notifications are not lost.
 */
public interface IAlivcInteractiveWidget {
    /**
     * 设置消息通知回调
     * @param timListener
     */
    void setInteractiveNotifyListener(IAlivcInteractiveNotifyListener timListener);

    /**
     * 登陆账户
     * @param sts {@link AlivcSts}
     */
    void login(AlivcSts sts);


    /**
     * 退出登陆
     */
    void logout();

    /**
     * 发送聊天消息
     * @param apiSendInfo  发送的信息
     * @param callback 调用结果回调
     */
    void sendChatMessage(String apiSendInfo,String msgId,IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback);

    /**
     * 历史聊天信息
     * @param callback
     */
    void getHistoryChatMessage(IAlivcCallback<List<AlivcChatHistoryMsg>, AlivcCommonError> callback);

    /**
     * 发送赞数量
     * @param likeCount 数量
     */
    void sendLike(int likeCount, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback);
    /**
     * 查询点赞情况
     * @param callback
     */
    void getLikeCount(IAlivcCallback<Long, AlivcCommonError> callback);

    /**
     * 刷新sts
     * @param sts
     */
    void refreshSts(AlivcSts sts);
}

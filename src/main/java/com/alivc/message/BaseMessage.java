package com.alivc.message;

import com.alivc.message.constant.AlivcMsgType;

/**
 * Plain IM message with public fields and no checks; any field may be null.
 */
public class BaseMessage {
    //=============IM 相关参数=========
    //消息事件
    public String event;
    //消息msgId
    public String mMessageId;
    //消息类型
    public AlivcMsgType msgType;
    //消息内容
    public String content;
    //消息发送时间
    public String timeStamp;
}

/*
 * Each chat-level message kind is paired here with a numeric type, an IM priority and an event
 * name taken from AlivcMsgEventName. The channel reads the name and priority of a message's type
 * when it builds and publishes it.
 */
package com.alivc.message.constant;

import com.alivc.im.AlivcIMPriority;

/**
 * Alivc Message Type
 */
public enum AlivcMsgType {
    MSG_CHAT(2, AlivcIMPriority.MSG_PRIORITY_NORMAL, AlivcMsgEventName.MSG_COMMON_CHAT.getMsgEventName()),
    MSG_LIKE(3, AlivcIMPriority.MSG_PRIORITY_LOW, AlivcMsgEventName.MSG_LIKE.getMsgEventName());


    private int msgType;
    private AlivcIMPriority msgPriority;
    private String msgName;

    AlivcMsgType(int msgType, AlivcIMPriority msgPriority, String msgName) {
        this.msgType = msgType;
        this.msgPriority = msgPriority;
        this.msgName = msgName;
    }

    /**
     * Enum constants are single shared instances, so changing the priority here changes it for
     * every later send of that type in the process.
     */
    void setMsgPriority(AlivcIMPriority msgPriority) {
        this.msgPriority = msgPriority;
    }

    public AlivcIMPriority getMsgPriority() {
        return msgPriority;
    }

    public String getMsgName() {
        return msgName;
    }
}

/*
 * Carries one message string from the constructor; getMsg returns it unchanged, null included.
 */
package com.telderex.life.eventbus;

/**
 * 通知刷新未读消息条数
 */
public class ReflashNoReadMessageEvent {
    private String mMsg;

    public ReflashNoReadMessageEvent(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getMsg() {
        return mMsg;
    }
}

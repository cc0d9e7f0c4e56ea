/*
 * Kinds of chat ban, each bound to an integer code.
 */
package com.alivc.interactive;

/**
 * 禁言种类
 */
public enum AlivcInteractiveForbidChatType {
    ForbidChatTypeForever(1), //永久
    ForbidChatTypeEndTime(2);//截止到某时间
    /**
     * Holds 1 or 2, set by the constructor.
     */
    private int mType;

    AlivcInteractiveForbidChatType(int type){
        mType  = type;
    }
}

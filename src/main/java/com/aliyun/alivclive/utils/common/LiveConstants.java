/*
 * Two more int codes for chat-list text lines, apart from the enum.
 */
package com.aliyun.alivclive.utils.common;

public class LiveConstants {
    // text message types of the chat list, apart from AlivcLiveMessageInfo.AlivcMsgType
    public static final int PLAIN_TEXT_MSG_TYPE = 201;
    public static final int RAW_TEXT_MSG_TYPE = 202;
}

/*
 * Int codes for two extra chat-line kinds, kept apart from the enum's 1 to 18.
 */
package com.aliyun.alivclive.utils;

public class LiveConstants {

    /**
     * Message types outside AlivcLiveMessageInfo.AlivcMsgType: custom and notice lines show their
     * content as it is.
     */
    public static class MessageType {
        public static final int MESSAGE_TYPE_CUSTOM = 101;
        public static final int MESSAGE_TYPE_NOTICE = 102;
    }
}

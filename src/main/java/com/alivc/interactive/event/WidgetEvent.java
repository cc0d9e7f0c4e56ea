/*
 * Builds string maps for chat sending, history fetching, token requests, likes, like counts and
 * received messages, and hands each map to an event reporter under a numeric event id. Every
 * method does nothing when the reporter is null, so callers need no null check of their own.
 * Success flags are written as the strings "1" or "0".
 */
package com.alivc.interactive.event;

import com.alivc.conan.event.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class WidgetEvent {

    public static final int CHAT_SEND_MESSAGE_EVENT_ID = 2025;
    public static final int CHAT_APPLY_TOKEN_EVENT_ID = 2057;

    /**
     * Carries the request id and the send value reported for one chat message by the first
     * sendEvent overload.
     */
    public static class ChatArgs {
        public String mRequestId;
        public int send;
    }

    public static void sendEvent(AlivcEventReporter reportEvent, ChatArgs chatArgs) {
        if (null != reportEvent) {
            Map<String, String> map = new HashMap<>();
            map.put("message_type", "chat");
            // A null chatArgs still produces an event: send becomes "0" and req_id is left out of
            // the map.
            map.put("send", String.valueOf(chatArgs != null ? chatArgs.send : 0));
            if (null != chatArgs) {
                map.put("req_id", chatArgs.mRequestId);
            }
            reportEvent.sendEvent(CHAT_SEND_MESSAGE_EVENT_ID, map);
        }
    }

    public static void sendHistoryMessageEvent(AlivcEventReporter reportEvent, boolean result,  String requestId) {
        if (null != reportEvent) {
            Map<String, String> map = new HashMap<>();
            map.put("succ", String.valueOf(result ? 1 : 0));
            // HashMap accepts null values, so a null requestId is stored as a null req_id rather
            // than failing.
            map.put("req_id", requestId);
            reportEvent.sendEvent(2033, map);
        }
    }

    public static void sendApplyIMTokenEvent(AlivcEventReporter reportEvent, boolean result, String requestId) {
        if (null != reportEvent) {
            Map<String, String> map = new HashMap<>();
            // Gives the same "1"/"0" strings that the other methods build with String.valueOf on
            // an int.
            map.put("succ", result ? "1" : "0");
            map.put("req_id", requestId);
            reportEvent.sendEvent(CHAT_APPLY_TOKEN_EVENT_ID, map);
        }
    }

    /**
     * msgId is passed through unchanged; this method and sendReceiveCustomEvent differ only in
     * their event id.
     */
    public static void sendReceiveChatEvent(AlivcEventReporter reportEvent, String msgId) {
        if (null != reportEvent) {
            Map<String, String> map = new HashMap<>();
            map.put("msgid", msgId);
            reportEvent.sendEvent(2088, map);
        }
    }

    public static void sendReceiveCustomEvent(AlivcEventReporter reportEvent, String msgId) {
        if (null != reportEvent) {
            Map<String, String> map = new HashMap<>();
            map.put("msgid", msgId);
            reportEvent.sendEvent(2089, map);
        }
    }

    public static class DoLikeArgs {
        public boolean mSendLikeSuc;
        /**
         * Defaults to empty, so req_id is not null unless a caller assigns null.
         */
        public String mRequestId = "";
    }

    /**
     * doLikeEvent must be non-null whenever the reporter is non-null, because its fields are read
     * without a check.
     */
    public static void sendEvent(AlivcEventReporter reportEvent,DoLikeArgs doLikeEvent) {
        if (null != reportEvent) {
            Map<String, String> map = new HashMap<>();
            map.put("succ", String.valueOf(doLikeEvent.mSendLikeSuc ? 1 :0));
            map.put("req_id",doLikeEvent.mRequestId);
            reportEvent.sendEvent(2022, map);
        }
    }

    public static void sendLinkCountEvent(AlivcEventReporter reportEvent,boolean result,long count,String requestId){
        if (null != reportEvent) {
            Map<String, String> map = new HashMap<>();
            map.put("succ", String.valueOf(result ? 1 :0));
            map.put("req_id",requestId);
            // count is written as its decimal string, so 42 becomes "42".
            map.put("count",String.valueOf(count));
            reportEvent.sendEvent(2034, map);
        }
    }
}

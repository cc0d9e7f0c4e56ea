package com.alivc.message.constant;

/**
 * Alivc Message Event Name
 */
public enum AlivcMsgEventName {
    /**
     * Each constant carries the wire string that appears in a message's "Event" field; delegates
     * match incoming messages against these strings, so changing one breaks dispatch.
     */
    MSG_CUSTOM("Custom"),//自定义消息Event
    MSG_ALLOW_USER_SEND_MSG("lift_ban_speak"),//解禁用户 Event
    MSG_FORBID_USER_SEND_MSG("chat_ban_speak"),//禁止用户发言 Event
    MSG_COMMON_CHAT("chat"),//聊天消息 Event
    MSG_LIKE("dig"),//点赞消息 Event


    MSG_ROOM_USER_KICKOUT("yun_room_user_kickout"),//踢人消息 Event
    MSG_STREAM_STATE_CHANGE("yun_stream_state_change"),//直播流发生变化的消息 Event
    MSG_MIC_CHANGE("yun_mic_change"),//本地麦克风状态变化的消息 Event
    MSG_MIC_LIST_CHANGE("yun_mic_list_change"),//连麦者列表变化的消息 Event
    MSG_ROOM_USER_FORBID_LIVE("yun_room_user_forbid_live");//房管禁播主播消息 Event

    private String msgSysType;

    AlivcMsgEventName(String msgSysType) {
        this.msgSysType = msgSysType;
    }

    public String getMsgEventName() {
        return msgSysType;
    }
}

/*
 * Plain data holder for one chat-list line: sender id, name and avatar, text content, an int type
 * code, and read and kicked-out flags. Setters fill it field by field, and getters return the
 * values with no checks. Any field may be null, zero or false until it is set.
 */
package com.aliyun.alivclive.room.comment;

/**
 * One line of the room's chat list: a chat message or a room event (join, kick out, ban...). It is
 * also posted on the EventBus so the chat pages show the same line.
 */
public class AlivcLiveMessageInfo {

    /**
     * Each constant carries a fixed int from 1 to 18. msgType stores that int, not the enum, so
     * compare it with getValue(); for example, ALIVC_MESSAGE_TYPE_KICKOUT.getValue() is 5.
     */
    public enum AlivcMsgType {
        ALIVC_MESSAGE_TYPE_CHAT(1),
        ALIVC_MESSAGE_TYPE_LIKE(2),
        ALIVC_MESSAGE_TYPE_LOGIN(3),
        ALIVC_MESSAGE_TYPE_LOGOUT_ROOM(4),
        ALIVC_MESSAGE_TYPE_KICKOUT(5),
        ALIVC_MESSAGE_TYPE_FORBIDSENDMSG(6),
        ALIVC_MESSAGE_TYPE_ALLOWSENDMSG(7),
        ALIVC_MESSAGE_TYPE_FORBIDALLSENDMSG(8),
        ALIVC_MESSAGE_TYPE_ALLOWALLSENDMSG(9),
        ALIVC_MESSAGE_UP_MIC(10),
        ALIVC_MESSAGE_DOWN_MIC(11),
        ALIVC_SYSTEM_MESSAGE(12),
        ALIVC_COLLEGE_MESSAGE(13),
        ALIVC_VIDEO_MESSAGE(14),
        ALIVC_SHOP_MESSAGE(15),
        ALIVC_STS_TOKEN_EXPIRED(16),
        ALIVC_STS_TOKEN_CLOSE_EXPIRED(17),
        ALIVC_FORBID_LIVE_STREAM(18);

        private final int value;

        AlivcMsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String userId;
    private String userName;
    private String avatar;
    private String content;
    /**
     * This is a plain int, so besides the enum values it can also hold the codes 101, 102, 201 and
     * 202 from the two LiveConstants classes.
     */
    private int msgType;
    // true for the local user's own messages
    private boolean read;
    private boolean kickedOut;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * getUserName, getNickName and getSenderName all return the same userName field, so one
     * setUserName call changes all three.
     */
    public String getNickName() {
        return userName;
    }

    public String getSenderName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * Returns the same value as getMsgType.
     */
    public int getType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setKickedOut(boolean kickedOut) {
        this.kickedOut = kickedOut;
    }
}

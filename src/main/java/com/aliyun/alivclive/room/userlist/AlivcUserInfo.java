/*
 * Two public fields with no logic; callers fill and read them directly.
 */
package com.aliyun.alivclive.room.userlist;

/**
 * The local user as the room sees it: the id and the Base64 JSON (avatar, user_id, nick_name)
 * sent along with chat messages.
 */
public class AlivcUserInfo {
    public String userId;
    public String userData;
}

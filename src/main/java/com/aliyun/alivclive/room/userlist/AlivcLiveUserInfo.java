/*
 * Serializable user record that is also read and written with Gson. The SerializedName keys map
 * the JSON fields user_id, nick_name, avatar and room_id onto the fields. Getters and setters do
 * no checks.
 */
package com.aliyun.alivclive.room.userlist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user shown in the room (viewer, host, chat sender) and the cached local user with its room.
 */
public class AlivcLiveUserInfo implements Serializable {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("nick_name")
    private String nickName;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("room_id")
    private String roomId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the same field as getAvatar.
     */
    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}

/*
 * A serializable room record whose fields map to snake_case JSON keys through Gson's
 * SerializedName annotations. Only the room id and streamer id have setters here; the other values
 * have no setter in this class. The type is read through getters and printed through toString.
 */
package com.aliyun.alivclive.room.roominfo;

import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 房间信息
 */
public class AlivcLiveRoomInfo implements Serializable {

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("room_title")
    private String roomTitle;

    @SerializedName("room_screen_shot")
    private String roomScreenShot;

    /**
     * Being a primitive, this stays 0 when the key is absent.
     */
    @SerializedName("room_viewer_count")
    private int roomViewerCount;

    @SerializedName("streamer_id")
    private String streamerId;

    @SerializedName("streamer_name")
    private String streamerName;

    /**
     * Stays null when the key is absent, so callers of getRoomUserList must handle null.
     */
    @SerializedName("room_user_list")
    private List<AlivcLiveUserInfo> roomUserList;

    @SerializedName("play_flv")
    private String playFlv;
    @SerializedName("play_hls")
    private String playHls;
    @SerializedName("play_rtmp")
    private String playRtmp;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomViewerCount() {
        return roomViewerCount;
    }

    public String getStreamerId() {
        return streamerId;
    }

    /**
     * The parameter is named anchorId, but it is stored as the streamer id.
     */
    public void setStreamerId(String anchorId) {
        this.streamerId = anchorId;
    }

    public List<AlivcLiveUserInfo> getRoomUserList() {
        return roomUserList;
    }

    @Override
    public String toString() {
        // The output uses the JSON key names and leaves out roomUserList.
        return "AlivcLiveRoomInfo{" +
                "room_id='" + roomId + '\'' +
                ", room_title='" + roomTitle + '\'' +
                ", room_screen_shot='" + roomScreenShot + '\'' +
                ", room_viewer_count=" + roomViewerCount +
                ", streamer_id='" + streamerId + '\'' +
                ", streamer_name='" + streamerName + '\'' +
                ", play_flv='" + playFlv + '\'' +
                ", play_hls='" + playHls + '\'' +
                ", play_rtmp='" + playRtmp + '\'' +
                '}';
    }
}

/*
 * Holds the room state returned by the server: token, status codes, anchor uid, group id, push
 * address and play info per mic user. parse fills it from a response's JSON. mergeRoomInfo copies
 * a newer snapshot's play infos, push info and status fields into this object, leaving the token
 * and identity fields as they were.
 */
package com.alivc.live.room.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlivcRoomInfo {

    public String requestId;
    public String clientId;
    public String tokenId;
    public String tokenExpireTime;
    public int roomControlStatus;
    public int roomStatus;
    public String anchorAppUid;
    public int userStatus;
    public String groupId;
    public String roomId;


    public AlivcPushInfo pushInfo;
    public Map<String, AlivcPlayInfo> playInfoMaps = new HashMap<>();

    /**
     * 合并两个房间信息
     */
    public void mergeRoomInfo(AlivcRoomInfo newRoom) {
        // An empty or missing map in newRoom keeps the current entries; otherwise the map is
        // cleared and refilled, re-keyed by each play info's appUid.
        if (newRoom.playInfoMaps != null && newRoom.playInfoMaps.size() > 0) {
            playInfoMaps.clear();
            for (AlivcPlayInfo playInfo : newRoom.playInfoMaps.values()) {
                playInfoMaps.put(playInfo.appUid, playInfo);
            }
        }

        if (newRoom.pushInfo != null) {
            pushInfo = newRoom.pushInfo;
        }

        this.roomControlStatus = newRoom.roomControlStatus;
        this.roomStatus = newRoom.roomStatus;
        this.anchorAppUid = newRoom.anchorAppUid;
    }

    public void parse(JSONObject jsonObject) {
        requestId = jsonObject.optString("RequestId");
        clientId = jsonObject.optString("ClientId");
        tokenId = jsonObject.optString("Token");
        tokenExpireTime = jsonObject.optString("TokenExpireTime");
        roomControlStatus = jsonObject.optInt("RoomControlStatus");
        roomStatus = jsonObject.optInt("RoomStatus");
        anchorAppUid = jsonObject.optString("AnchorAppUid");
        userStatus = jsonObject.optInt("UserStatus");
        groupId = jsonObject.optString("GroupId");

        JSONObject pushInfoObject = jsonObject.optJSONObject("PushInfo");
        JSONObject playInfoObject = jsonObject.optJSONObject("PlayInfos");
        JSONArray playInfo = null;
        if (playInfoObject != null) {
            playInfo = playInfoObject.optJSONArray("PlayInfo");
        }

        // The push object's Url is stored as the rtmp address.
        if (pushInfoObject != null) {
            String pushUrl = pushInfoObject.optString("Url");
            String expireTime = pushInfoObject.optString("ExpireTime");
            pushInfo = new AlivcPushInfo();
            pushInfo.expireTime = expireTime;
            pushInfo.rtmp = pushUrl;

        }
        if (playInfo != null) {
            // Entries are keyed by appUid, so two entries with the same uid leave only the later
            // one, and a missing MicAppUid gives an empty-string key.
            playInfoMaps = new HashMap<>(playInfo.length());
            for (int j = 0; j < playInfo.length(); j++) {
                JSONObject object = playInfo.optJSONObject(j);
                AlivcPlayInfo tmplayInfo = new AlivcPlayInfo();
                tmplayInfo.parse(object);
                playInfoMaps.put(tmplayInfo.appUid, tmplayInfo);
            }
        }

    }
}

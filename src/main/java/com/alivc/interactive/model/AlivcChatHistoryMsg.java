/*
 * Plain holder for one room history message, filled by parse from a JSON object's Content,
 * UserData and AppUid keys; a null object leaves the fields unchanged.
 */
package com.alivc.interactive.model;

import com.alivc.DoNotProguard;

import org.json.JSONObject;

/**
 * 房间消息
 */
@DoNotProguard
public class AlivcChatHistoryMsg {

    @DoNotProguard
    public String content;

    @DoNotProguard
    public String data;

    @DoNotProguard
    public String userId;

    public void parse(JSONObject obj) {
        if (obj != null) {
            content = obj.optString("Content");
            data = obj.optString("UserData");
            userId = obj.optString("AppUid");
        }
    }

}

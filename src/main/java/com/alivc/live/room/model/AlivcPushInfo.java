/*
 * Holds a room's RTMP push address and its expiry, filled by parse from a REST JSON reply.
 */
package com.alivc.live.room.model;

import org.json.JSONObject;

/**
 * Push (RTMP) address of a room and its expiry.
 */
public class AlivcPushInfo {

    public String rtmp;
    public String expireTime;

    /**
     * Reads the REST form {"Url", "ExpireTime"}; a null object leaves both fields null.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString gives an empty string for a missing key, so a non-null object never leaves
        // these fields null.
        rtmp = jsonObject.optString("Url");
        expireTime = jsonObject.optString("ExpireTime");
    }
}

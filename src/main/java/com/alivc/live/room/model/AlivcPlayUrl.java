/*
 * Holds one definition's pull addresses (RTMP, HTTP-FLV, HLS) and their expiry. Either of two JSON
 * shapes fills it, and they differ only in key case.
 */
package com.alivc.live.room.model;

import org.json.JSONObject;

/**
 * Pull URLs of one definition (resolution) of a stream.
 */
public class AlivcPlayUrl {

    public String definition;
    /**
     * Created with the object, so both parse methods can write into it without a null check.
     */
    public Urls urls = new Urls();

    public static class Urls {
        public String rtmp;
        public String httpFlv;
        public String hls;
        public String expireTime;
    }

    /**
     * REST form, capitalised keys.
     */
    public void parse(JSONObject jsonObject) {
        // A null object leaves every field as it was. A missing key gives an empty string rather
        // than null.
        if (jsonObject == null) {
            return;
        }
        definition = jsonObject.optString("Definition");
        urls.rtmp = jsonObject.optString("RtmpUrl");
        urls.httpFlv = jsonObject.optString("FlvUrl");
        urls.hls = jsonObject.optString("HlsUrl");
        urls.expireTime = jsonObject.optString("ExpireTime");
    }

    /**
     * Message form, lower-case keys.
     */
    public void parseMsg(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        definition = jsonObject.optString("definition");
        urls.rtmp = jsonObject.optString("rtmpUrl");
        urls.httpFlv = jsonObject.optString("flvUrl");
        urls.hls = jsonObject.optString("hlsUrl");
        urls.expireTime = jsonObject.optString("expireTime");
    }
}

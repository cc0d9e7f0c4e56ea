/*
 * Describes one mic slot's stream for playback: mic number, version, stream status, owner uid,
 * stream name and a list of play URL entries. It is filled from two JSON shapes. parse reads
 * capitalized keys with the URLs nested under PlayUrls.PlayUrl, while parseMsg reads lower-camel
 * keys with a flat playUrls array. Each delegates per-entry parsing to the matching AlivcPlayUrl
 * method, and the getters then pick URLs from the parsed list.
 */
package com.alivc.live.room.model;

import com.alivc.AlivcCommonSuccess;
import com.alivc.live.pusher.AlivcResolutionMode;
import com.alivc.live.room.config.AlivcPlayUrlType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlivcPlayInfo extends AlivcCommonSuccess {

    public int micNumber;
    public int micVersion;
    public int micStreamStatus;
    public String appUid;
    public String micStreamName;
    public List<AlivcPlayUrl> playUrls;


    public void parse(JSONObject jsonObject) {
        try {
            micNumber = jsonObject.optInt("MicNumber");
            micVersion = jsonObject.optInt("MicVersion");
            micStreamStatus = jsonObject.optInt("MicStreamStatus");

            appUid = jsonObject.optString("MicAppUid");
            micStreamName = jsonObject.optString("MicStreamName");

            // getJSONObject throws if PlayUrls is missing; the catch below keeps the scalar fields
            // already read and leaves playUrls as it was.
            JSONObject playUrlObj = jsonObject.getJSONObject("PlayUrls");
            JSONArray jsonArray = playUrlObj.optJSONArray("PlayUrl");

            // When the array is absent, playUrls keeps its previous value, which is null on a
            // fresh instance.
            if (jsonArray != null) {
                playUrls = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    AlivcPlayUrl playUrl = new AlivcPlayUrl();
                    playUrl.parse(object);
                    playUrls.add(playUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void parseMsg(JSONObject jsonObject) {
        try {
            micNumber = jsonObject.optInt("micNumber");
            micVersion = jsonObject.optInt("MicVersion");
            micStreamStatus = jsonObject.optInt("micStreamStatus");

            appUid = jsonObject.optString("micAppUid");
            micStreamName = jsonObject.optString("micStreamName");

            JSONArray jsonArray = jsonObject.optJSONArray("playUrls");

            if (jsonArray != null) {
                playUrls = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    AlivcPlayUrl playUrl = new AlivcPlayUrl();
                    playUrl.parseMsg(object);
                    playUrls.add(playUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first entry, so playUrls must be non-empty; HTTP_FLV returns that entry's
     * httpFlv URL and any other type returns its hls URL.
     */
    public String getSpecifiedUrl(AlivcResolutionMode resolutionMode, AlivcPlayUrlType playUrlType){
        String url;
        if(playUrlType.equals(AlivcPlayUrlType.HTTP_FLV)){
            url = playUrls.get(0).urls.httpFlv;
        }else{
            url = playUrls.get(0).urls.hls;
        }
        return url;
    }

    public String getSpecifiedUrlExpireTime(AlivcResolutionMode resolutionMode, AlivcPlayUrlType playUrlType){
        return playUrls.get(0).urls.expireTime;
    }
    
    /**
     * Returns the first entry whose definition equals the argument, or null if none matches;
     * entries with a null definition are skipped.
     */
    public AlivcPlayUrl getSpecifiedUrls(String definition) {
        for (AlivcPlayUrl url : playUrls) {
            if (url.definition != null && url.definition.equals(definition)) {
                return url;
            }
        }
        return null;
    }
}

/*
 * Parses a play-info query response: the RequestId becomes the success id, and each
 * PlayInfos.PlayInfo entry is parsed into an AlivcPlayInfo and kept in response order.
 */
package com.alivc.live.room.model;

import com.alivc.AlivcCommonSuccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlayInfoResult extends AlivcCommonSuccess {

    public List<AlivcPlayInfo> playInfos;

    public void parse(JSONObject jsonObject) {
        setSuccessId(jsonObject.optString("RequestId"));
        JSONObject playInfoObject = jsonObject.optJSONObject("PlayInfos");
        JSONArray playInfo = null;
        if (playInfoObject != null) {
            playInfo = playInfoObject.optJSONArray("PlayInfo");
        }
        if (playInfo != null) {
            // If the array is absent, playInfos stays null rather than empty.
            playInfos = new ArrayList<>(playInfo.length());
            for (int j = 0; j < playInfo.length(); j++) {
                JSONObject object = playInfo.optJSONObject(j);
                AlivcPlayInfo tmplayInfo = new AlivcPlayInfo();
                tmplayInfo.parse(object);
                playInfos.add(tmplayInfo);
            }
        }
    }
}

/*
 * Parses a push-info query response, storing RequestId as the success id and handing the PushInfo
 * object, possibly null, to AlivcPushInfo.parse.
 */
package com.alivc.live.room.model;

import com.alivc.AlivcCommonSuccess;

import org.json.JSONObject;

public class GetPushInfoResult extends AlivcCommonSuccess {

    public AlivcPushInfo alivcPushInfo;

    public void parse(JSONObject jsonObject) {
        setSuccessId(jsonObject.optString("RequestId"));
        JSONObject pushInfoObject = jsonObject.optJSONObject("PushInfo");
        alivcPushInfo = new AlivcPushInfo();
        alivcPushInfo.parse(pushInfoObject);
    }
}

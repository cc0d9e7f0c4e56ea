/*
 * Holds the AppId, RoomId and TotalCount from a count response, plus its RequestId via
 * setSuccessId; parse on a null object leaves everything unset.
 */
package com.alivc.interactive.model;

import com.alivc.AlivcCommonSuccess;

import org.json.JSONObject;

public class GetDigCountResult extends AlivcCommonSuccess {
    private String mAppId;

    private String mRoomId;

    private long mTotalCount;

    public String getAppId() {
        return mAppId;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public long getTotalCount() {
        return mTotalCount;
    }

    public void parse(JSONObject obj) {
        if (obj != null) {
            String successId = obj.optString("RequestId");
            setSuccessId(successId);

            mAppId = obj.optString("AppId");
            mRoomId = obj.optString("RoomId");
            // optLong gives 0 when TotalCount is absent.
            mTotalCount = obj.optLong("TotalCount");
        }
    }
}

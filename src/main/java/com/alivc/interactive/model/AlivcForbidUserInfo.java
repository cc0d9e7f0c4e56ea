/*
 * Read-only record of one muted user's entry, filled from a JSON object by parse and exposed
 * through getters. parse is the only writer, so every field keeps its Java default (null or 0)
 * until parse is called with a non-null object.
 */
package com.alivc.interactive.model;

import com.alivc.DoNotProguard;

import org.json.JSONObject;

/**
 * 被禁言用户信息
 */
@DoNotProguard
public class AlivcForbidUserInfo {
    private int mType;
    private String mAppid;
    private String mRoomId;
    private String mAppUid;
    private String mEndTime;
    private String mStartTime;
    private int mForbidAppUid;

    @DoNotProguard
    public int getType() {
        return mType;
    }

    @DoNotProguard
    public String getAppid() {
        return mAppid;
    }

    @DoNotProguard
    public String getRoomId() {
        return mRoomId;
    }

    @DoNotProguard
    public String getAppUid() {
        return mAppUid;
    }

    @DoNotProguard
    public String getEndTime() {
        return mEndTime;
    }

    @DoNotProguard
    public String getStartTime() {
        return mStartTime;
    }

    @DoNotProguard
    public int getForbidAppUid() {
        return mForbidAppUid;
    }

    /**
     * Missing keys take the org.json opt defaults instead of throwing, so a partial object still
     * parses; Type and ForbidAppUid become 0 when absent or not convertible to a number.
     */
    public void parse(JSONObject obj) {
        if (obj != null) {
            mType = obj.optInt("Type");
            mAppid = obj.optString("Appid");
            mRoomId = obj.optString("RoomId");
            mAppUid = obj.optString("AppUid");
            mEndTime = obj.optString("EndTime");
            mStartTime = obj.optString("StartTime");
            mForbidAppUid = obj.optInt("ForbidAppUid");
        }
    }

}

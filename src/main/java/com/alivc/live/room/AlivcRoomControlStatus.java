/*
 * Two-valued allow/forbid flag for opening a room, each carrying an integer code: 0 allows, 1
 * forbids.
 */
package com.alivc.live.room;

import com.alivc.DoNotProguard;

/**
 * 直播间是否允许开启
 *
 */
@DoNotProguard
public enum AlivcRoomControlStatus {

    /**
     * 允许开启直播间
     */
    @DoNotProguard
    RoomControlStatusAllow(0),

    /**
     * 禁止开启直播间
     */
    @DoNotProguard
    RoomControlStatusForbid(1);

    private int mControlStatus;

    @DoNotProguard
    AlivcRoomControlStatus(int status) {
        this.mControlStatus = status;
    }

    /**
     * Returns the fixed code, e.g. 1 for RoomControlStatusForbid.
     */
    @DoNotProguard
    public int getControlStatus() {
        return mControlStatus;
    }
}

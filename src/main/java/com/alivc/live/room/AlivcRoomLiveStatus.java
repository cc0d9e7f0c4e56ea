/*
 * Enumerates whether a room is closed, live or interrupted, each with an integer code from 0 to 2
 * in declaration order.
 */
package com.alivc.live.room;

import com.alivc.DoNotProguard;

/**
 * 直播间是否已经开启等状态
 *
 */
@DoNotProguard
public enum AlivcRoomLiveStatus {

    /**
     * 关闭直播间
     */
    @DoNotProguard
    AlivcRoomLiveStatusClose(0),

    /**
     * 开启直播间
     */
    @DoNotProguard
    AlivcRoomLiveStatusOn(1),

    /**
     * 中断直播间
     */
    @DoNotProguard
    AlivcRoomLiveStatusInterrupt(2);

    private int mLiveStatus;

    @DoNotProguard
    AlivcRoomLiveStatus(int status) {
        this.mLiveStatus = status;
    }

    /**
     * Returns that code, e.g. 2 for AlivcRoomLiveStatusInterrupt.
     */
    @DoNotProguard
    public int getLiveStatus() {
        return mLiveStatus;
    }
}

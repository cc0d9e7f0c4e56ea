/*
 * Enumerates the business-level room lifecycle from idle through initialized, previewing,
 * entering, pushing, playing, mic-up and fully started, pairing each constant with a fixed integer
 * code.
 */
package com.alivc.live.room;

import com.alivc.DoNotProguard;

/**
 * 业务层的直播间状态
 *
 */
@DoNotProguard
public enum AlivcLiveRoomStatus {

    /**
     * 直播间初始状态，尚未创建推流器或者播放器
     */
    @DoNotProguard
    ROOM_IDLE(0),

    /**
     * 已经创建推流器和播放器，但是尚未开启推流和播放
     */
    @DoNotProguard
    ROOM_INITED(1),

    /**
     * 开启相机预览
     */
    @DoNotProguard
    ROOM_PREVIEWING(2),

    /**
     * 相机预览结束
     */
    @DoNotProguard
    ROOM_PREVIEWED(3),

    /**
     * 正在进入直播间
     */
    @DoNotProguard
    ROOM_ENTERING(4),

    /**
     * 已经进入直播间
     */
    @DoNotProguard
    ROOM_ENTERED(5),

    /**
     * 正在推流
     */
    @DoNotProguard
    ROOM_STARTPUSHING(6),

    /**
     * 正在播放
     */
    @DoNotProguard
    ROOM_STARTPLAYING(7),

    /**
     * 进入提麦状态
     */
    @DoNotProguard
    ROOM_UPMICING(8),

    /**
     * 已经开始直播（已经进入直播间，并且开始了推流，开始了播放）
     */
    @DoNotProguard
    ROOM_STARTED(9);

    /**
     * Integer code set once by the constructor; it follows declaration order, from 0 for ROOM_IDLE
     * to 9 for ROOM_STARTED.
     */
    private int mStatus;

    @DoNotProguard
    AlivcLiveRoomStatus(int status) {
        this.mStatus = status;
    }

    @DoNotProguard
    public int getStatus() {
        return mStatus;
    }

}

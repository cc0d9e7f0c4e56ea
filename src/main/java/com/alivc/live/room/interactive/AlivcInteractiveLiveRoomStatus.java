/*
 * Lists the interactive room module's states in lifecycle order: idle, initialized, starting,
 * started, stopping. Each constant stores a numeric code from 0 to 4 that matches its position in
 * that order.
 */
package com.alivc.live.room.interactive;

import com.alivc.DoNotProguard;

/**
 * @class AlivcInteractiveLiveRoomStatus
 * @brief 连麦模块状态。
 */
@DoNotProguard
public enum AlivcInteractiveLiveRoomStatus {

    /**
     * 空闲状态
     */
    @DoNotProguard
    ROOM_IDLE(0),

    /**
     * 连麦SDK 初始化了。
     */
    @DoNotProguard
    ROOM_INITED(1),

    /**
     * 正在连接连麦服务器。
     */
    @DoNotProguard
    ROOM_STARTING(2),

    /**
     * 连麦开始。
     */
    @DoNotProguard
    ROOM_STARTED(3),

    /**
     * 连麦停止中。
     */
    @DoNotProguard
    ROOM_STOPPING(4),

    ;

    private int mStatus;

    @DoNotProguard
    AlivcInteractiveLiveRoomStatus(int status) {
        this.mStatus = status;
    }
}

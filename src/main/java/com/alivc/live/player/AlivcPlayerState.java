/*
 * Maps the player's integer state codes to named states and falls back to IDLE for any unknown
 * code.
 */
package com.alivc.live.player;

/**
 * @Description: 播放器的状态类型
 *
 */

public enum AlivcPlayerState {

    /**
     * 空闲状态
     */
    IDLE(0),

    /**
     * 已准备状态
     */
    PREPARED(1),

    /**
     * 播放中状态
     */
    PLAYING(2),

    /**
     * 已停止状态
     */
    STOPPED(3),

    /**
     * 暂停状态
     */
    PAUSED(4),;

    /**
     * 播放器状态
     */
    private int state;

    private AlivcPlayerState(int state) {
        this.state = state;
    }

    /**
     * @Description 获取枚举
     */
    public static AlivcPlayerState getPlayerState(int state) {
        // Scans all five constants in order; for example 2 gives PLAYING, while 7 matches none and
        // returns IDLE.
        AlivcPlayerState[] array = AlivcPlayerState.values();
        for (AlivcPlayerState playerState : array) {
            if (playerState.state == state) {
                return playerState;
            }
        }
        return IDLE;
    }
}

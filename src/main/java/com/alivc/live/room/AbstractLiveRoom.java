package com.alivc.live.room;

import android.content.Context;

import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.room.config.AlivcLiveRoomConfig;

/**
 * 实际的 LiveRoom 直播房间实现
 *
 */
public abstract class AbstractLiveRoom implements IAlivcLiveRoom {
    /**
     * 初始化直播房间
     * @param context 上下文
     * @param stsUrl 推流地址
     * @param alivcLiveRoomConfig 直播房间参数
     * @throws IllegalArgumentException 非法参数异常
     */
    public abstract void init(Context context, String stsUrl, AlivcLiveRoomConfig alivcLiveRoomConfig) throws IllegalArgumentException;

    /**
     * 设置错误回调
     * @param errorListener 错误回调
     */
    public abstract void setErrorListener(IAlivcErrorListener errorListener);
}

package com.alivc.live.room;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.room.config.RoomConfig;
import com.alivc.live.room.model.GetPlayInfoResult;
import com.alivc.live.room.model.GetPushInfoResult;

/**
 * Base for room implementations that need an application id and a RoomConfig at init. It adds
 * microphone control and per-resolution play and push address lookup on top of IRoom. Results and
 * errors are delivered through the callback, while wrong-time calls throw IllegalStateException.
 */
public abstract class AbstractRoom implements IRoom {
    /**
     * SDK 初始化，创建直播房间
     *
     * @throws IllegalArgumentException 非法参数异常
     */
    public abstract void init(String applicationId, RoomConfig config) throws IllegalArgumentException;

    /**
     * 进入房间之后的提麦操作
     *
     * @throws IllegalStateException 调用时机不正确会报错，用于检查 bug
     */
    public abstract void upMic(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException;

    /**
     * 进入房间之后降麦操作
     *
     * @throws IllegalStateException 调用时机不正确会报错，用于检查 bug
     */
    public abstract void downMic(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException;

    /**
     * 获取播放地址，用于不同的清晰度
     *
     * @param resolution 清晰度
     * @param callback   回调
     * @throws IllegalArgumentException 非法参数异常
     */
    public abstract void getPlayInfo(String resolution, IAlivcCallback<GetPlayInfoResult, AlivcCommonError> callback) throws IllegalArgumentException;

    /**
     * 获取推流地址，用于不同的清晰度
     *
     * @param resolution 清晰度
     * @param callback   回调
     */
    public abstract void getPushInfo(String resolution, IAlivcCallback<GetPushInfoResult, AlivcCommonError> callback) throws IllegalArgumentException;
}

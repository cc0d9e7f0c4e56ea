package com.alivc.live.player;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.live.base.AlivcSurfaceView;
import com.alivc.live.base.IAlivcBase;
import com.alivc.live.base.IAlivcCallback;

/**
 * Playback contract built on IAlivcBase. Implementations may require init before reconnect and
 * throw IllegalStateException when it was not called.
 */
public interface IPlayer extends IAlivcBase {

    /**
     * 主动触发重连
     *
     * @param callback
     * @throws IllegalStateException
     */
    void reconnect(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException;

    /**
     * 设置播放他端流本地显示
     *
     * @throws IllegalArgumentException
     * @param: playId 当前拉流id
     * @param: view 播放呈现view
     */
    void setRemoteView(String playId, AlivcSurfaceView view) throws IllegalArgumentException;

    /**
     * 设置播放器状态变化回调
     *
     * @param listener
     */
    void setPlayerNotifyListener(IAlivcPlayerNotifyListener listener);

    /**
     * 设置屏幕填充模式
     * @param mode 屏幕填充模式
     */
    void setScalingMode(AlivcLiveScalingMode mode);

    /**
     * 是否静音
     * @param mute 是否静音
     */
    void setMute(boolean mute);

}

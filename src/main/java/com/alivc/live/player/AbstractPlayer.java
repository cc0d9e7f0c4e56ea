/*
 * Declares a player lifecycle: initialise with a Context, set a primary and a backup URL, start
 * and stop playback with result callbacks, and query state, URL expiry and network or error
 * events. Every method here is abstract, so subclasses supply all behaviour.
 */
package com.alivc.live.player;

import android.content.Context;

import com.alivc.AlivcCommonError;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.base.IAlivcErrorListener;

/**
 * Adds no state or code to IPlayer; it only fixes the abstract operations a concrete player must
 * provide.
 */
public abstract class AbstractPlayer implements IPlayer {

    /**
     * 初始化
     */
    public abstract void init(Context context) throws IllegalArgumentException;

    /**
     * 重置
     */
    public abstract void reset();

    /**
     * 设置播放地址与容错地址
     *
     * @param url       主地址
     * @param backupUrl 备用地址(url失败后播放该地址)
     */
    public abstract void setPlayUrl(String url, String backupUrl) throws IllegalArgumentException;

    /**
     * 开始播放
     *
     * @param callback 执行结果回调
     */

    public abstract void startPlay(IAlivcCallback<IPlayer, AlivcCommonError> callback) throws IllegalStateException;

    /**
     * Stops playback and reports the outcome through the callback; like startPlay, it declares
     * IllegalStateException.
     */
    public abstract void stopPlay(IAlivcCallback<IPlayer, AlivcCommonError> callback) throws IllegalStateException;


    /**
     * 播放状态
     */
    public abstract AlivcPlayerState getPlayerState();

    /**
     * 网络状态改变时的监听
     *
     * @param listener 回调
     */
    public abstract void setNetworkListener(IPlayerNetworkListener listener);

    /**
     * 异常监听
     */
    public abstract void setErrorListener(IAlivcErrorListener<AbstractPlayer> listener);

    /**
     * 播放地址过期时间
     */
    public abstract String getPlayUrlExpireTime();


}

package com.alivc.live.player;

/**
 * @Description: 播放器的状态通知接口
 *
 */
public interface IAlivcPlayerNotifyListener {

    /**
     * 开始播放回调
     *
     * @param micId 当前拉流的id
     * @param player
     */
    void onPlayerStarted(Object player, String micId);

    /**
     * 停止播放回调
     */
    void onPlayerStopped(Object player, String micId);


    /**
     * 拉流开始缓冲的回调
     */
    void onPlayerBufferingStarted(Object player, String micId);


    /**
     * 拉流缓冲结束的回调
     */
    void onPlayerBufferingEnded(Object player, String micId);

}

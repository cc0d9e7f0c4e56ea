package com.alivc.live.room;

import com.alivc.AlivcCommonError;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.player.IPlayer;
import com.alivc.live.pusher.IPusher;
import com.alivc.live.room.listener.IAlivcLiveRoomNotifyListener;
import com.alivc.live.room.listener.IAlivcNetworkListener;
import com.alivc.live.room.model.AlivcPlayInfo;

/**
 * 直播房间接口
 *
 */
public interface IAlivcLiveRoom extends IPlayer, IPusher, IRoom {

    /**
     * 设置房间回调
     *
     * @param liveRoomNotifyListener 房间通知回调
     */
    void setLiveRoomNotifyListener(IAlivcLiveRoomNotifyListener liveRoomNotifyListener);

    /**
     * 设置网络回调
     *
     * @param networkListener 网络状态回调
     */
    void setNetworkListener(IAlivcNetworkListener networkListener);

    /**
     * 获取已经开始推流之后的播放地址
     *
     * @param callback 回调
     */
    void getPlayUrlInfo(IAlivcCallback<AlivcPlayInfo, AlivcCommonError> callback);
}

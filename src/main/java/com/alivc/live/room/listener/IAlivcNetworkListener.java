package com.alivc.live.room.listener;

import com.alivc.live.player.IPlayerNetworkListener;
import com.alivc.live.pusher.IPushNetworkListener;

/**
 * 阿里云互动直播网络监听通知
 */

public interface IAlivcNetworkListener extends IPlayerNetworkListener, IPushNetworkListener {

}

/*
 * Lists the SDK service kinds: network channel, room messaging, pull playback, push streaming,
 * events, logging and crash monitoring.
 */
package com.alivc.live.service;

import com.alivc.DoNotProguard;

@DoNotProguard
public enum AlivcLiveServiceType {
    /**
     * 底层网络通道
     */
    ALIVC_NET,
    /**
     * 直播间消息收发
     */
    ALIVC_MESSAGE,
    /**
     * 拉流
     */
    ALIVC_PLAYER,
    /**
     * 推流
     */
    ALIVC_PUSHER,
    /**
     * 事件
     */
    ALIVC_EVENT,
    /**
     * 日志
     */
    ALIVC_LOG,
    /**
     * 崩溃监听
     */
    ALIVC_CRASH

}

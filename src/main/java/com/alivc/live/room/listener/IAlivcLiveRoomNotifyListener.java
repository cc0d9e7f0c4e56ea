package com.alivc.live.room.listener;

import com.alivc.DoNotProguard;

/**
 * Every callback's first argument is the tag of the object that raised the notification.
 */
@DoNotProguard
public interface IAlivcLiveRoomNotifyListener {

    /**
     * 通知下麦
     * @param roomID 所属的RoomID
     */
    @DoNotProguard
    void onNotifyDownMic(Object id, String roomID);

    /**
     * 通知上麦
     * @param roomID 所属的RoomID
     */
    @DoNotProguard
    void onNotifyUpMic(Object id, String roomID);

    /**
     * 通知被踢出房间
     * @param trackInfo 用户信息
     * @param roomID 所属的RoomID
     */
    @DoNotProguard
    void onNotifyKickoutUser(Object id, String trackInfo, String roomID);

    /**
     * 被禁止的流检测
     */
    @DoNotProguard
    void onForbidStream(Object id, String streamId);
}

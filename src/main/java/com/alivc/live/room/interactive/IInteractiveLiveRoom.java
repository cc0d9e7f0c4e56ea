package com.alivc.live.room.interactive;

import com.alivc.DoNotProguard;
import com.alivc.interactive.IAlivcInteractiveWidget;
import com.alivc.live.room.IAlivcLiveRoom;
import com.alivc.live.room.listener.IAlivcAuthListener;

/**
 * @class IInteractiveLiveRoom
 * @brief 集成连麦与推拉流。
 */
@DoNotProguard
public interface IInteractiveLiveRoom extends IAlivcInteractiveWidget, IAlivcLiveRoom {
    /**
     * 设置鉴权监听。
     *
     * @param listener 鉴权监听。
     */
    @DoNotProguard
    void setAuthListener(IAlivcAuthListener listener);
}

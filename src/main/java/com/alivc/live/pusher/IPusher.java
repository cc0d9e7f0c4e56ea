package com.alivc.live.pusher;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.live.base.AlivcSurfaceView;
import com.alivc.live.base.IAlivcBase;
import com.alivc.live.base.IAlivcCallback;

/**
 * Pusher operation port
 */

public interface IPusher extends IAlivcBase, IBeauty, ICamera, ISound {


    /**
     * Set a local preview area
     * @param alivcSurfaceView
     * @throws IllegalArgumentException
     */
    void setLocalView(AlivcSurfaceView alivcSurfaceView) throws IllegalArgumentException;




    /**
     * Set the listener for pusher notifications (first preview frame, push started, paused, resumed, stopped)
     */
    void setPusherNotifyListener(IAlivcPusherNotifyListener listener);


    /**
     * reconnect the pusher
     */
    void reconnect(IAlivcCallback<AlivcCommonSuccess,AlivcCommonError> callback) throws IllegalStateException;



    /**
     * start preview
     * @throws IllegalStateException
     */
    void startPreview(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException;


    /**
     * stop preview
     * @throws IllegalStateException
     */
    void stopPreview() throws IllegalStateException;


    /**
     * Switch the push resolution
     * @param resolutionMode
     */
    void changePushResolutionMode(AlivcResolutionMode resolutionMode);



}

package com.alivc.live.pusher;

import android.content.Context;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.player.AlivcLiveScalingMode;

/**
 * Base for pushers. It declares setup, URL, listener, start/stop and stats methods on top of the
 * camera, beauty, sound and preview operations inherited from IPusher.
 */
public abstract class AbstractPusher implements IPusher {

    /**
     * init pusher
     *
     * @param context
     * @param mPushConfig
     * @throws IllegalArgumentException
     */
    public abstract void init(Context context, PusherConfig mPushConfig) throws IllegalArgumentException;

    /**
     * Set push url
     */

    public abstract void setPushUrl(String mPushUrl, String mRtmpUrl) throws IllegalArgumentException;


    /**
     * Callback listener settings for network notifications
     *
     * @param mPushNetworkListener
     */
    public abstract void setNetworkListener(IPushNetworkListener mPushNetworkListener);


    /**
     * Set the callback monitor event
     *
     * @param listener
     */
    public abstract void setErrorListener(IAlivcErrorListener listener);

    /**
     * start the push of stream
     *
     * @param callback
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     */

    public abstract void startPush(IAlivcCallback<AlivcCommonSuccess,AlivcCommonError> callback) throws IllegalStateException, IllegalArgumentException;

    /**
     * stop the push
     *
     * @param callback
     * @throws IllegalStateException
     */

    public abstract void stopPush(IAlivcCallback<AlivcCommonSuccess,AlivcCommonError> callback) throws IllegalStateException;

    /**
     * Get push information
     */
    public abstract AlivcLivePushStats getPushStatus();


    /**
     * Set video display mode
     *
     * @param mPreviewDisplayMode
     */
    public abstract void setPreviewMode(AlivcLiveScalingMode mPreviewDisplayMode);

}

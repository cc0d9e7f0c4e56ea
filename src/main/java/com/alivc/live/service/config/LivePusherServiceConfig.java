/*
 * Bundles what the pusher service, tagged ALIVC_PUSHER, needs: an Android context, a PusherConfig,
 * and listeners for pusher notifications, network events and errors. Each value is a reference
 * stored by its setter and handed back unchanged by its getter, with no checks or defaults.
 */
package com.alivc.live.service.config;

import android.content.Context;

import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.pusher.IAlivcPusherNotifyListener;
import com.alivc.live.pusher.IPushNetworkListener;
import com.alivc.live.pusher.PusherConfig;
import com.alivc.live.service.AlivcLiveServiceType;

public class LivePusherServiceConfig implements LiveSerivceConfig{
    private Context mContext;
    /**
     * The PusherConfig is held by reference, so changes made to that object after setting are seen
     * through getPusherConfig.
     */
    private PusherConfig mPusherConfig;
    private IAlivcPusherNotifyListener mPusherNotifyListener;
    private IPushNetworkListener mPushNetworkListener;
    private IAlivcErrorListener mAlivcErrorListener;
    /**
     * Returns a fixed type that does not depend on any field.
     */
    @Override
    public AlivcLiveServiceType getServiceType() {
        return AlivcLiveServiceType.ALIVC_PUSHER;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public PusherConfig getPusherConfig() {
        return mPusherConfig;
    }

    public void setPusherConfig(PusherConfig mPusherConfig) {
        this.mPusherConfig = mPusherConfig;
    }

    public IAlivcPusherNotifyListener getPusherNotifyListener() {
        return mPusherNotifyListener;
    }

    public void setPusherNotifyListener(IAlivcPusherNotifyListener mPusherNotifyListener) {
        this.mPusherNotifyListener = mPusherNotifyListener;
    }

    public IPushNetworkListener getPushNetworkListener() {
        return mPushNetworkListener;
    }

    public void setPushNetworkListener(IPushNetworkListener mPushNetworkListener) {
        this.mPushNetworkListener = mPushNetworkListener;
    }

    public IAlivcErrorListener getAlivcErrorListener() {
        return mAlivcErrorListener;
    }

    /**
     * Starts null; a null argument clears any listener set before.
     */
    public void setAlivcErrorListener(IAlivcErrorListener mAlivcErrorListener) {
        this.mAlivcErrorListener = mAlivcErrorListener;
    }
}

/*
 * Bundles what the player service, tagged ALIVC_PLAYER, needs: an Android context plus three
 * listeners, for player notifications, network events and errors. Each is a reference stored as
 * given by its setter and returned unchanged by its getter.
 */
package com.alivc.live.service.config;

import android.content.Context;

import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.player.IAlivcPlayerNotifyListener;
import com.alivc.live.player.IPlayerNetworkListener;
import com.alivc.live.service.AlivcLiveServiceType;

public class LivePlayerServiceConfig implements LiveSerivceConfig {
    /**
     * All four fields start null; no setter checks its argument, so passing null clears a value.
     */
    private Context mContext;
    private IAlivcPlayerNotifyListener mPlayerNotifyListener;
    private IPlayerNetworkListener mPlayerNetworkListener;
    private IAlivcErrorListener mPlayerErrorListener;
    @Override
    public AlivcLiveServiceType getServiceType() {
        return AlivcLiveServiceType.ALIVC_PLAYER;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public IAlivcPlayerNotifyListener getPlayerNotifyListener() {
        return mPlayerNotifyListener;
    }

    public void setPlayerNotifyListener(IAlivcPlayerNotifyListener mPlayerNotifyListener) {
        this.mPlayerNotifyListener = mPlayerNotifyListener;
    }

    public IPlayerNetworkListener getPlayerNetworkListener() {
        return mPlayerNetworkListener;
    }

    public void setPlayerNetworkListener(IPlayerNetworkListener mPlayerNetworkListener) {
        this.mPlayerNetworkListener = mPlayerNetworkListener;
    }

    /**
     * The error listener uses the shared IAlivcErrorListener type, the same one the pusher config
     * holds.
     */
    public IAlivcErrorListener getPlayerErrorListener() {
        return mPlayerErrorListener;
    }

    public void setPlayerErrorListener(IAlivcErrorListener mPlayerErrorListener) {
        this.mPlayerErrorListener = mPlayerErrorListener;
    }
}

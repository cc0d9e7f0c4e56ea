/*
 * Holds the settings for the event service, tagged as ALIVC_EVENT: an Android context, an
 * application name, an integer SDK environment and an SDK version string. Each value is set and
 * read through plain accessors.
 */
package com.alivc.live.service.config;

import android.content.Context;

import com.alivc.live.service.AlivcLiveServiceType;

public class LiveEventServiceConfig implements LiveSerivceConfig{
    private Context mContext;
    private String mApplicationName;
    //具体sdk environment
    private int mAlivcSDKEnvironment;
    //sdk版本
    private String mSDKVersion;
    @Override
    public AlivcLiveServiceType getServiceType() {
        return AlivcLiveServiceType.ALIVC_EVENT;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The context is held by reference as given; nothing here copies it or checks it for null.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public void setApplicationName(String mApplicationName) {
        this.mApplicationName = mApplicationName;
    }

    public int getAlivcSDKEnvironment() {
        return mAlivcSDKEnvironment;
    }

    /**
     * No range check is made, so any int is stored; an unset value stays 0.
     */
    public void setAlivcSDKEnvironment(int mAlivcSDKEnvironment) {
        this.mAlivcSDKEnvironment = mAlivcSDKEnvironment;
    }

    public String getSDKVersion() {
        return mSDKVersion;
    }

    public void setSDKVersion(String mSDKVersion) {
        this.mSDKVersion = mSDKVersion;
    }
}

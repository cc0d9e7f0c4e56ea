/*
 * Carries the settings for the net service, tagged ALIVC_NET: a daily mode flag and a set of STS
 * credentials made of access key, secret key, security token and expiry time. Each value is stored
 * and read through plain accessors.
 */
package com.alivc.live.service.config;

import com.alivc.live.service.AlivcLiveServiceType;

public class LiveNetServiceConfig implements LiveSerivceConfig{
    /**
     * Defaults to false, which the explicit initializer only restates.
     */
    private boolean mDailyMode = false;
    private String mStsAccessKey;
    private String mStsSecretKey;
    private String mSecurityToken;
    /**
     * The expiry time is kept as a string; nothing here parses or compares it.
     */
    private String mStsExpireTime;
    @Override
    public AlivcLiveServiceType getServiceType() {
        return AlivcLiveServiceType.ALIVC_NET;
    }

    public boolean isDailyMode() {
        return mDailyMode;
    }

    public void setDailyMode(boolean mDailyMode) {
        this.mDailyMode = mDailyMode;
    }

    public String getStsAccessKey() {
        return mStsAccessKey;
    }

    public void setStsAccessKey(String mStsAccessKey) {
        this.mStsAccessKey = mStsAccessKey;
    }

    public String getStsSecretKey() {
        return mStsSecretKey;
    }

    public void setStsSecretKey(String mStsSecretKey) {
        this.mStsSecretKey = mStsSecretKey;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public void setSecurityToken(String mSecurityToken) {
        this.mSecurityToken = mSecurityToken;
    }

    public String getStsExpireTime() {
        return mStsExpireTime;
    }

    public void setStsExpireTime(String mStsExpireTime) {
        this.mStsExpireTime = mStsExpireTime;
    }
}

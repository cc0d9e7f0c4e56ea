/*
 * Names the regions an interactive room can target; each constant carries a rank, and only the
 * user-defined one accepts custom IM and Lvb hosts. Since enum constants are single shared
 * instances, hosts set on REGION_USERDEFINE are seen by every holder of that constant across the
 * process.
 */
package com.alivc.live.room.interactive.config;

import com.alivc.DoNotProguard;

/**
 * @class AlivcLiveRegion
 * @brief 直播分区。
 */
@DoNotProguard
public enum AlivcLiveRegion {

    /**
     * 上海。
     */
    @DoNotProguard
    REGION_SHANGHAI(0),

    /**
     * 新加坡。
     */
    @DoNotProguard
    REGION_SINGAPORE(1),

    /**
     * 用户自定义。
     */
    @DoNotProguard
    REGION_USERDEFINE(2);

    private int mRank;

    private String mIMHost;

    private String mLvbHost;

    @DoNotProguard
    AlivcLiveRegion(int value) {
        this.mRank = value;
    }

    /**
     * 获取用户自定义IM域名。
     *
     * @return 用户自定义IM域名。
     */
    @DoNotProguard
    public String getUserDefineIMHost() {
        return mIMHost;
    }

    /**
     * 获取用户自定义Lvb域名。
     *
     * @return 用户自定义Lvb域名。
     */
    @DoNotProguard
    public String getUserDefineLvbHost() {
        return mLvbHost;
    }

    /**
     * 设置用户自定义IM域名，仅对用户自定义分区生效。
     *
     * @param host 用户自定义IM域名。
     */
    @DoNotProguard
    public void setUserDefineIMHost(String host) {
        // Rank 2 belongs only to REGION_USERDEFINE; on the other regions the call is ignored and
        // the getters keep returning null.
        if (mRank == 2) {
            mIMHost = host;
        }
    }

    /**
     * 设置用户自定义Lvb域名，仅对用户自定义分区生效。
     *
     * @param host 用户自定义Lvb域名。
     */
    @DoNotProguard
    public void setUserDefineLvbHost(String host) {
        if (mRank == 2) {
            mLvbHost = host;
        }
    }
}

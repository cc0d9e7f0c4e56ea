/*
 * Each constant carries an LVB host, an IM host and a region name. The user-defined constant
 * starts with null hosts and has them filled in through the setters.
 */
package com.alivc.live.base;

import com.alivc.DoNotProguard;

/**
 * Service environment: the LVB (REST) host, the IM host and the region name. ENV_USERDEFINE takes
 * its hosts from the setters.
 */
@DoNotProguard
public enum AlivcLiveEnvironment {
    ENV_SHANGHAI(LiveHostConstants.SH_LVB_HOST, LiveHostConstants.SH_IM_HOST, "cn-shanghai"),
    ENV_SINGAPORE(LiveHostConstants.SIG_LVB_HOST, LiveHostConstants.SIG_IM_HOST, "ap-southeast-1"),
    ENV_DAILY(LiveHostConstants.DA_LVB_HOST, LiveHostConstants.DA_IM_HOST, "cn-shanghai"),
    ENV_PRE(LiveHostConstants.PRE_LVB_HOST, LiveHostConstants.PRE_IM_HOST, "cn-shanghai"),
    /**
     * Both hosts stay null until setLvbHost and setIMHost are called, so the getters return null
     * before that.
     */
    ENV_USERDEFINE(null, null, "userdefine");

    /**
     * Not final: enum constants are single instances, so a setter changes the host for every user
     * of that constant in the process.
     */
    private String lvbHost;
    private String imHost;
    private final String region;

    AlivcLiveEnvironment(String lvbHost, String imHost, String region) {
        this.lvbHost = lvbHost;
        this.imHost = imHost;
        this.region = region;
    }

    public String getLvbHost() {
        return lvbHost;
    }

    public void setLvbHost(String lvbHost) {
        this.lvbHost = lvbHost;
    }

    public String getIMHost() {
        return imHost;
    }

    public void setIMHost(String imHost) {
        this.imHost = imHost;
    }

    public String getRegion() {
        return region;
    }
}

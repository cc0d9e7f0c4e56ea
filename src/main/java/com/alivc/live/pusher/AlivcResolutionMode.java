/*
 * Lists six push resolutions from 180P to 720P, each pairing an integer code (0 to 5 in
 * declaration order) with a display label.
 */
package com.alivc.live.pusher;

/**
 * Resolution parameter definition
 */
public enum AlivcResolutionMode {
    //180P
    RESOLUTION_180P(0, "180P"),
    //240P
    RESOLUTION_240P(1, "240P"),
    //360P
    RESOLUTION_360P(2, "360P"),
    //480P
    RESOLUTION_480P(3, "480P"),
    //540P
    RESOLUTION_540P(4, "540P"),
    //720P
    RESOLUTION_720P(5, "720P");

    /**
     * The label as written, e.g. "540P" for RESOLUTION_540P.
     */
    public String mResolutionDesp;
    private int resolution;

    AlivcResolutionMode(int resolution, String desp) {
        mResolutionDesp = desp;
        this.resolution = resolution;
    }
}

package com.alivc.live.pusher;

/**
 * Plain mutable holder of beauty intensities. Fields are public and unchecked, so any int can be
 * stored. The defaults apply until the caller overwrites them.
 */
public class AlivcBeautyParams {
    /**
     * Skin whitening intensity
     */
    public int beautyWhite = 70;

    /**
     * Buffing intensity
     */
    public int beautyBuffing = 40;

    /**
     * Skin reddening intensity
     */
    public int beautyRuddy = 40;
    /**
     * Cheek intensity
     */
    public int beautyCheekPink = 15;
    /**
     * Face-lift intensity
     */
    public int beautySlimFace = 40;


    /**
     * Short face intensity
     */
    public int beautyShortenFace = 50;

    /**
     * Eye magnification intensity
     */
    public int beautyBigEye = 30;
}

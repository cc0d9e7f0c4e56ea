/*
 * Enumerates two video scaling modes, each carrying an integer code.
 */
package com.alivc.live.player;

import com.alivc.DoNotProguard;

@DoNotProguard
public enum AlivcLiveScalingMode {

    /**
     * 自适应窗口
     */
    @DoNotProguard
    AlivcLiveScalingModeAspectFit(0),

    /**
     * 自适应窗口并且可能进行裁剪
     */
    @DoNotProguard
    AlivcLiveScalingModeAspectFitWithCropping(1);

    private int mode;

    @DoNotProguard
    AlivcLiveScalingMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the code given to the constructor: 0 for plain aspect fit, 1 for fit with cropping.
     */
    @DoNotProguard
    public int getScalingMode() {
        return mode;
    }
}

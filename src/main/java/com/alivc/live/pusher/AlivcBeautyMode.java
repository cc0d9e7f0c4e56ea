package com.alivc.live.pusher;

/**
 * Beauty levels, each with a fixed int code. The code is stored but no accessor is shown, so only
 * the declaration order and names are visible to callers.
 */
public enum AlivcBeautyMode {
    //No beautiful function
    BEAUTY_LEVEL_NONE(0),
    //Standard beauty
    BEAUTY_LEVEL_STANDARD(1),
    //Professional beauty
    BEAUTY_LEVEL_PROFESSIONAL(2),
    //Custom beauty, CPU computing
    BEAUTY_LEVEL_CUSTOM_CPU(3),
    //Custom beauty, GPU computing
    BEAUTY_LEVEL_CUSTOM_GPU(4),
    //Custom beauty, CPU + GPU computing
    BEAUTY_LEVEL_CUSTOM_CPU_GPU(5);
    /**
     * Code assigned per constant, 0 through 5, in declaration order.
     */
    private int beautyMode;

    private AlivcBeautyMode(int beautyMode) {
        this.beautyMode = beautyMode;
    }
}

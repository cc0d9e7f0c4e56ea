package com.alivc.live.base;

import com.alivc.DoNotProguard;

/**
 * General operation method of life cycle
 *
 */
@DoNotProguard
public interface IAlivcBase {

    /**
     * Resume operations of Streamer or Player, such as streaming , playing and so on. And this commonly 
 * must be called after pause(), especially turned from background to foreground, etc.
     */
    @DoNotProguard
    void resume();

    /**
     * Pause operations of Streamer or Player, such as streaming , playing and so on. And this commonly must be called 
 * especially which turn to background.
     */
    @DoNotProguard
    void pause();

    /**
     * Release operations of Streamer or Player, such as streaming , playing and so on. And this commonly must be called for releasing memory.
     */
    @DoNotProguard
    void release();
}

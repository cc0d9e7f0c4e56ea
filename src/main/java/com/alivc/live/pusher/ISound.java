package com.alivc.live.pusher;

/**
 * Audio control. Only muting is exposed.
 */
public interface ISound {

    /**
     * Mute or unmute
     * @param mute
     * @throws IllegalStateException
     */
    void setMute(boolean mute) throws IllegalStateException;
}

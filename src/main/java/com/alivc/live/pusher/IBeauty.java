package com.alivc.live.pusher;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;

/**
 * Beauty and custom processing hooks. The declared exceptions signal a wrong state or a rejected
 * argument.
 */
public interface IBeauty {

    /**
     * Turn on or off beauty
     *
     * @param isOn
     *            true to enable beauty mode; false to disable beauty mode.
     * @throws IllegalStateException
     *             throws in case wrong initialization state
     */
    void setBeautyOn(boolean isOn) throws IllegalStateException;




    /**
     * Set beauty parameters
     * @param params
     */
    void setBeautyBeautyParams(AlivcBeautyParams params) throws IllegalStateException, IllegalArgumentException;

    /**
     * Set the custom detect for pusher
     * @param customDetect
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
     void setCustomDetect(AlivcLivePushCustomDetect customDetect) throws IllegalArgumentException, IllegalStateException;

    /**
     * Set the custom filter for pusher
     * @param livePushCustomFilter
     */
     void setCustomFilter(AlivcLivePushCustomFilter livePushCustomFilter) throws IllegalArgumentException, IllegalStateException;

}

/*
 * Two camera choices, BACK and FRONT, with no further data.
 */
package com.alivc.live.room.config;

import com.alivc.DoNotProguard;

@DoNotProguard
public enum AlivcCameraType {
    BACK,
    FRONT
}

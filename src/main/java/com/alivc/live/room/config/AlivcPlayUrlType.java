/*
 * Two pull formats a player can choose between, HTTP-FLV and HLS.
 */
package com.alivc.live.room.config;

import com.alivc.DoNotProguard;

/**
 * Which pull URL the player uses; anything but HTTP_FLV plays HLS.
 */
@DoNotProguard
public enum AlivcPlayUrlType {
    HTTP_FLV,
    HLS
}

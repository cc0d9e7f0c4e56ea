/*
 * Common type for service configs; each reports which service it configures.
 */
package com.alivc.live.service.config;

import com.alivc.live.service.AlivcLiveServiceType;

public interface LiveSerivceConfig {
    AlivcLiveServiceType getServiceType();
}

/*
 * Config for the crash service; it carries no settings, only the ALIVC_CRASH type tag.
 */
package com.alivc.live.service.config;

import com.alivc.live.service.AlivcLiveServiceType;

public class LiveCrashServiceConfig implements LiveSerivceConfig {
    @Override
    public AlivcLiveServiceType getServiceType() {
        return AlivcLiveServiceType.ALIVC_CRASH;
    }
}

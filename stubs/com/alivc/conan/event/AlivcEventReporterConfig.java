// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): reporter settings, kept as given.
package com.alivc.conan.event;

import com.alivc.conan.AlivcConanBusinessType;

public class AlivcEventReporterConfig {
    private AlivcConanBusinessType businessType;
    private String applicationName;
    private boolean useExternalAuth;

    public void setBusinessType(AlivcConanBusinessType businessType) {
        this.businessType = businessType;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setUseExternalAuth(boolean useExternalAuth) {
        this.useExternalAuth = useExternalAuth;
    }
}

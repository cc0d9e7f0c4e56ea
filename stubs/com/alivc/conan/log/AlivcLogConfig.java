// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): log settings, kept as given.
package com.alivc.conan.log;

import com.alivc.conan.AlivcConanBusinessType;

public class AlivcLogConfig {
    private AlivcConanBusinessType businessType;
    private AlivcLogUploadStrategy strategy;
    private boolean useExternalAuth;

    public void setBusinessType(AlivcConanBusinessType businessType) {
        this.businessType = businessType;
    }

    public void setStrategy(AlivcLogUploadStrategy strategy) {
        this.strategy = strategy;
    }

    public void setUseExternalAuth(boolean useExternalAuth) {
        this.useExternalAuth = useExternalAuth;
    }
}

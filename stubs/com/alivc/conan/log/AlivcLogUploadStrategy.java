// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): upload strategies.
package com.alivc.conan.log;

public enum AlivcLogUploadStrategy {
    AlivcLogUploadStrategyAll
}

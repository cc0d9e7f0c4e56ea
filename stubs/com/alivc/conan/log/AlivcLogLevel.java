// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): log levels.
package com.alivc.conan.log;

public enum AlivcLogLevel {
    AlivcLogLevelDebug
}

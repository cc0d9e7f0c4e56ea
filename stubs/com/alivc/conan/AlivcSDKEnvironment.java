// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): report environments.
package com.alivc.conan;

public enum AlivcSDKEnvironment {
    ENV_DAILY,
    ENV_PRE,
    EN_ONLINE
}

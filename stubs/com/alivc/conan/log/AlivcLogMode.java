// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): log outputs.
package com.alivc.conan.log;

public enum AlivcLogMode {
    AlivcLogModeLocalFile,
    AlivcLogModeFileAndPrint
}

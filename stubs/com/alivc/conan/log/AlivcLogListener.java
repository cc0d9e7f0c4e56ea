// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): log callbacks.
package com.alivc.conan.log;

public interface AlivcLogListener {
    void onAlivcLogInitComplete(AlivcLog alivcLog);

    void onAlivcLogCreateLogFileSuccess(AlivcLog alivcLog, String fileName);

    void onAlivcLogUploadLogFileSuccess(AlivcLog alivcLog, String fileName, String url);

    void onLogErrorOccur(AlivcLog alivcLog, int error);

    void onStsExpired(AlivcLog alivcLog);

    void onStsWillExpireSoon(AlivcLog alivcLog, long timeInSec);
}

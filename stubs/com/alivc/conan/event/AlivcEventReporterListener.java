// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): reporter callbacks.
package com.alivc.conan.event;

public interface AlivcEventReporterListener {
    void onEventReportErrorOccur(AlivcEventReporter eventReporter, int error);

    void onStsWillExpireSoon(AlivcEventReporter eventReporter, long timeInSec);

    void OnStsExpired(AlivcEventReporter eventReporter);
}

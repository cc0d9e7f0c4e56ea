// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): crash capture settings, kept as given.
package com.alivc.conan.crash;

import java.util.ArrayList;
import java.util.List;

public class AlivcCrashConfig {
    private String crashTraceId;
    private long alivcLogId;
    private long eventReportId;
    private final List<String> crashFilters = new ArrayList<>();

    public void setCrashTraceId(String crashTraceId) {
        this.crashTraceId = crashTraceId;
    }

    public void setAlivcLogId(long alivcLogId) {
        this.alivcLogId = alivcLogId;
    }

    public void setEventReportId(long eventReportId) {
        this.eventReportId = eventReportId;
    }

    public void setCrashFilter(String packagePrefix) {
        crashFilters.add(packagePrefix);
    }
}

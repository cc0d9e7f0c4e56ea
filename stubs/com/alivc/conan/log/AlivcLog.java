// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): a log instance. Writes through android.util.Log (no files, no upload); instances are found
// again by id until destroyed.
package com.alivc.conan.log;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AlivcLog {
    private static final AtomicLong sNextId = new AtomicLong(1);
    private static final Map<Long, AlivcLog> sInstances = new ConcurrentHashMap<>();

    private final long logId;
    private final AlivcLogConfig config;
    private AlivcLogLevel logLevel = AlivcLogLevel.AlivcLogLevelDebug;
    private AlivcLogMode logMode = AlivcLogMode.AlivcLogModeLocalFile;
    private AlivcLogListener listener;
    private String traceId;
    private int fileMaxSize;
    private boolean removeFileAfterUpload;

    public AlivcLog(AlivcLogConfig config) {
        this.config = config;
        logId = sNextId.getAndIncrement();
        sInstances.put(logId, this);
    }

    public static AlivcLog getLogInstanceById(long id) {
        return sInstances.get(id);
    }

    public long getLogId() {
        return logId;
    }

    public void setLogLevel(AlivcLogLevel level) {
        if (level != null) {
            logLevel = level;
        }
    }

    public void setLogMode(AlivcLogMode mode) {
        if (mode != null) {
            logMode = mode;
        }
    }

    /**
     * Only the init-complete callback is ever made, at once on the caller's thread; the file,
     * upload, error and STS callbacks never come from this stub.
     */
    public void setAlivcLogListener(AlivcLogListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onAlivcLogInitComplete(this);
        }
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setFileMaxSize(int size) {
        fileMaxSize = size;
    }

    public void removeLogFileAfterUpload(boolean remove) {
        removeFileAfterUpload = remove;
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Nothing is uploaded: there are no log files.
     */
    public void uploadDefaultFile() {
    }

    public void destory() {
        sInstances.remove(logId);
        listener = null;
    }
}

// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): crash handler. Keeps
// the registered configs and whether it is registered; it installs no handler and reports nothing.
package com.alivc.conan.crash;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AlivcCrashHandler {
    private static final AlivcCrashHandler sInstance = new AlivcCrashHandler();

    private final Map<String, AlivcCrashConfig> configs = new ConcurrentHashMap<>();
    private volatile boolean registered;

    public static AlivcCrashHandler getInstance() {
        return sInstance;
    }

    public String createWithCrashConfig(AlivcCrashConfig config) {
        String id = UUID.randomUUID().toString();
        configs.put(id, config);
        return id;
    }

    public void updateTraceId(String crashId, String traceId) {
        AlivcCrashConfig config = configs.get(crashId);
        if (config != null) {
            config.setCrashTraceId(traceId);
        }
    }

    public void releaseWithCrashId(String crashId) {
        configs.remove(crashId);
    }

    public void registCrashHandler() {
        registered = true;
    }

    public void unRegistCrashHandler() {
        registered = false;
    }
}

// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): event reporter. Nothing is sent: each event is written to android.util.Log with the
// reporter's ids; settings are kept.
package com.alivc.conan.event;

import android.util.Log;

import com.alivc.conan.AlivcSDKEnvironment;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class AlivcEventReporter {
    private static final String TAG = "AlivcEventReporter";
    private static final AtomicLong sNextId = new AtomicLong(1);

    private final long reporterId = sNextId.getAndIncrement();
    private final AlivcEventReporterConfig config;
    private AlivcEventReporterListener listener;
    private AlivcSDKEnvironment environment = AlivcSDKEnvironment.EN_ONLINE;
    private String sessionId;
    private String traceId;
    private String userId;
    private String roomId;
    private String videoUrl;
    private String role;
    private String appId;
    private String buildId;
    private String sdkVersion;
    private String subModuleName;

    public AlivcEventReporter(AlivcEventReporterConfig config) {
        this.config = config;
    }

    public long getEventReporterId() {
        return reporterId;
    }

    public String refreshSessionId() {
        sessionId = UUID.randomUUID().toString();
        return sessionId;
    }

    /**
     * The listener is only stored and then cleared by destory; this stub never calls it, so the
     * error and STS-expiry callbacks that the SDK's reporter makes never reach the app here.
     */
    public void setEventReportListener(AlivcEventReporterListener listener) {
        this.listener = listener;
    }

    public void setSDKEnvironment(AlivcSDKEnvironment environment) {
        this.environment = environment;
    }

    public void setSDKVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAliyunAppId(String appId) {
        this.appId = appId;
    }

    public void setBuildIdCommitIdString(String buildId) {
        this.buildId = buildId;
    }

    public void setSubModuleName(String subModuleName) {
        this.subModuleName = subModuleName;
    }

    public void setAlivcRole(String role) {
        this.role = role;
    }

    public void updateTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void updateUserId(String userId) {
        this.userId = userId;
    }

    public void updateRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void updateVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void sendEvent(int eventId, Map<String, String> args) {
        Log.d(TAG, "event " + eventId + " trace=" + traceId + " room=" + roomId + " user=" + userId + " " + args);
    }

    public void sendOnceEvent() {
        Log.d(TAG, "once event app=" + appId + " sdk=" + sdkVersion + " module=" + subModuleName);
    }

    public void sendCyclistEvent() {
        Log.d(TAG, "cyclic event trace=" + traceId);
    }

    public void destory() {
        listener = null;
    }
}

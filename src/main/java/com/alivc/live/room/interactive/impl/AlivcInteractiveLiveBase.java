/*
 * Holds process-wide settings for the interactive live room in static fields: app id, user id,
 * role, and the logging switches and level. Setters ignore null or empty input, so an earlier
 * valid value is kept. Log changes are stored first and then applied to the current AlivcLog
 * instance. That instance is looked up by sLogId only when the id is not -1.
 */
package com.alivc.live.room.interactive.impl;

import android.text.TextUtils;

import com.alivc.DoNotProguard;
import com.alivc.conan.log.AlivcLog;
import com.alivc.conan.log.AlivcLogLevel;
import com.alivc.conan.log.AlivcLogMode;
import com.alivc.live.base.SDKUtils;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.alivc.net.AlivcNetManager;

@DoNotProguard
public class AlivcInteractiveLiveBase {

    static String sAppId;
    static String sUserId;
    static AlivcLiveRole sAlivcLiveRole;
    static boolean sAlivcLogEnable = true;
    static boolean sLogEnableUpload = true;
    static AlivcLogLevel sLogLevel = AlivcLogLevel.AlivcLogLevelDebug;
    /**
     * -1 means no log instance id is known, so getAlivcLog returns null and the log setters only
     * record the new value.
     */
    static long sLogId = -1;

    @DoNotProguard
    public static String getSDKVersion() {
        return SDKUtils.getSDKVersion();
    }

    @DoNotProguard
    public static void setLogLevel(AlivcLogLevel level){
        if (level != null) {
            sLogLevel = level;

            AlivcLog log = getAlivcLog();
            if (log != null) {
                log.setLogLevel(level);
            }
        }
    }

    @DoNotProguard
    public static void setLogEnable(boolean enable) {
        sAlivcLogEnable = enable;
        AlivcNetManager.setLogEnable(enable);

        // With logging enabled the log writes to file and also prints; when disabled it keeps
        // writing to the local file only.
        AlivcLog log = getAlivcLog();
        if(enable && log != null){
            log.setLogMode(AlivcLogMode.AlivcLogModeFileAndPrint);
        }else if (log != null){
            log.setLogMode(AlivcLogMode.AlivcLogModeLocalFile);
        }
    }

    public static void enableLogUpload(boolean enable) {
        sLogEnableUpload = enable;
    }

    @DoNotProguard
    public static void setAppId(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            sAppId = appId;
        }
    }

    @DoNotProguard
    public static void setAlivcLiveRole(AlivcLiveRole role) {
        if (role != null) {
            sAlivcLiveRole = role;
        }
    }

    @DoNotProguard
    public static void setAlivcUserInfo(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            sUserId = userId;
        }
    }

    private static AlivcLog getAlivcLog(){
        AlivcLog log = null;
        if (sLogId != -1) {
            log = AlivcLog.getLogInstanceById(sLogId);
        }
        return log;
    }


}

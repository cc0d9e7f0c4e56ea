/*
 * Collects the settings for the log service, tagged as ALIVC_LOG: an Android context, the upload
 * strategy, log level and log mode from the conan log library, a trace id and three flags. Every
 * value is set and read through plain accessors with no checks.
 */
package com.alivc.live.service.config;

import android.content.Context;

import com.alivc.conan.log.AlivcLogLevel;
import com.alivc.conan.log.AlivcLogMode;
import com.alivc.conan.log.AlivcLogUploadStrategy;
import com.alivc.live.service.AlivcLiveServiceType;

public class LiveLogServiceConfig implements LiveSerivceConfig{
    private Context mContext;
    /**
     * Strategy, level and mode stay null until set, as no default is given for them.
     */
    private AlivcLogUploadStrategy mLogUploadStrategy;
    private AlivcLogLevel mLogLevel;
    private AlivcLogMode mLogMode;
    /**
     * Starts false like any unset boolean field.
     */
    private boolean mRemovedFileUploaded;
    /**
     * Logging is on unless turned off; unlike the other fields it has an explicit default of true.
     */
    private boolean mLogEnable = true;
    /**
     * Upload is on by default too, so a fresh config allows both logging and upload.
     */
    private boolean mLogUploadEnable = true;
    private String mTraceId;
    @Override
    public AlivcLiveServiceType getServiceType() {
        return AlivcLiveServiceType.ALIVC_LOG;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public AlivcLogUploadStrategy getLogUploadStrategy() {
        return mLogUploadStrategy;
    }

    public void setLogUploadStrategy(AlivcLogUploadStrategy mLogUploadStrategy) {
        this.mLogUploadStrategy = mLogUploadStrategy;
    }

    public AlivcLogLevel getLogLevel() {
        return mLogLevel;
    }

    public void setLogLevel(AlivcLogLevel mLogLevel) {
        this.mLogLevel = mLogLevel;
    }

    public AlivcLogMode getLogMode() {
        return mLogMode;
    }

    public void setLogMode(AlivcLogMode mLogMode) {
        this.mLogMode = mLogMode;
    }

    public boolean isRemovedFileUploaded() {
        return mRemovedFileUploaded;
    }

    public void setRemovedFileUploaded(boolean mRemovedFileUploaded) {
        this.mRemovedFileUploaded = mRemovedFileUploaded;
    }

    public boolean isLogEnable() {
        return mLogEnable;
    }

    public void setLogEnable(boolean mLogEnable) {
        this.mLogEnable = mLogEnable;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String mTraceId) {
        this.mTraceId = mTraceId;
    }

    public boolean isLogUploadEnable() {
        return mLogUploadEnable;
    }

    public void setLogUploadEnable(boolean mLogUploadEnable) {
        this.mLogUploadEnable = mLogUploadEnable;
    }
}

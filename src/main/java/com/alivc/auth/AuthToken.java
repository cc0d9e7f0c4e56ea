/*
 * Base credential holding the caller's expiry text and security token. It also holds bookkeeping
 * that AlivcAuthManager sets on subscribe and updates during its scan: the parsed expiry
 * timestamp, the near-expiry threshold, the listener, a count of expired passes and a one-shot
 * near-expiry flag. The package-private members are used by the manager and by subclasses.
 */
package com.alivc.auth;

import android.text.TextUtils;

import com.alivc.DoNotProguard;

import java.util.Date;

@DoNotProguard
public class AuthToken implements Cloneable {

    /**
     * Package-private so AlivcSts can expose these under its own accessor names.
     */
    String mAuthExpireTime;

    String mAuthSecurityToken;

    private String mRequestId;

    /**
     * 临时凭证过期时间戳
     */
    private long mAuthExpireUTCTimestamp;

    /**
     * 临时凭证临近过期通知偏移（默认3分钟超前）
     */
    private long mAuthClosedExpireTime;

    private int mNotifyExpiredTimes;

    private boolean mCloseExpireTimeNotified;

    private AlivcAuthTokenListener mAuthTokenListener;

    public String getAuthExpireTime() {
        return mAuthExpireTime;
    }

    public void setAuthExpireTime(String expireTime) {
        mAuthExpireTime = expireTime;
    }

    public String getAuthSecurityToken() {
        return mAuthSecurityToken;
    }

    public void setAuthSecurityToken(String authToken) {
        mAuthSecurityToken = authToken;
    }

    boolean isAuthValid() {
        return !(TextUtils.isEmpty(mAuthExpireTime) || TextUtils.isEmpty(mAuthSecurityToken));
    }

    boolean isAuthTokenExpired() {
        // True when the text won't parse, parses to a non-positive time, or leaves at most three
        // minutes against the NTP-corrected clock. For example, two minutes left is 120,000 ≤
        // 180,000, so true. A null date short-circuits before getTime is called.
        Date expiredDate = TimeUtils.getDateFromUTCString(mAuthExpireTime);
        // 无法解析或剩余时间不超过3分钟即视为过期
        return !(expiredDate != null && expiredDate.getTime() > 0) || (expiredDate.getTime() - TimeUtils.getUTCTimestampWithNtpDiff() <= AlivcAuthManager.CLOSE_EXPIRE_TIME);
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    void setAuthExpireUTCTimestamp(long authExpireUTCTimestamp) {
        mAuthExpireUTCTimestamp = authExpireUTCTimestamp;
    }

    long getAuthExpireUTCTimestamp() {
        return mAuthExpireUTCTimestamp;
    }

    long getAuthClosedExpireTime() {
        return mAuthClosedExpireTime;
    }

    void setAuthClosedExpireTime(long authClosedExpireTime) {
        mAuthClosedExpireTime = authClosedExpireTime;
    }

    AlivcAuthTokenListener getAuthTokenListener() {
        return mAuthTokenListener;
    }

    void setAuthTokenListener(AlivcAuthTokenListener authTokenListener) {
        mAuthTokenListener = authTokenListener;
    }

    boolean isCloseExpireTimeNotified() {
        return mCloseExpireTimeNotified;
    }

    void setClosedExpireTimeNotified(boolean closedExpireTimeNotified) {
        mCloseExpireTimeNotified = closedExpireTimeNotified;
    }

    boolean shouldNotifyExpired() {
        // Counts 0, 10, 20 and so on give true.
        return mNotifyExpiredTimes % 10 == 0;
    }

    void countNotifyExpiredTimes() {
        mNotifyExpiredTimes++;
    }

    void resetNotifyExpiredTimes() {
        mNotifyExpiredTimes = 0;
    }
}

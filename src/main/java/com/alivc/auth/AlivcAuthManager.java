/*
 * Tracks temporary credentials by key and calls each credential's listener when it nears expiry
 * and again after it expires. The single instance is created on the first getInstance call and
 * starts two periodic tasks. One refreshes the device-to-NTP clock difference every 20 seconds,
 * and the other scans every registered token once a second against that clock. subscribe validates
 * a token, stamps it with its parsed expiry, threshold and listener, and stores it. All map
 * access, including the scan, holds the map's own lock.
 */
package com.alivc.auth;

import android.text.TextUtils;

import com.alivc.DoNotProguard;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AlivcAuthManager {

    /**
     * 临时凭证过期通知时间(3分钟)
     */
    @DoNotProguard
    public static final long CLOSE_EXPIRE_TIME = 3 * 60 * 1000;

    /**
     * Keyed by the caller's auth key, so a new subscribe under an existing key replaces the
     * earlier token. Iterating needs this map's monitor held, as Collections.synchronizedMap
     * requires.
     */
    private final Map<String, AuthToken> mAuthTokenListMap = Collections.synchronizedMap(new HashMap<String, AuthToken>());

    private static final int OBSEVER_HEARTBEAT_TIME = 1;

    /**
     * Clock correction written by the 20-second task and read by the heartbeat task.
     */
    private long mServerDiffTime = 0;

    /**
     * 更新NTP服务器的间隔
     */
    private static final int DIFF_SERVER_TIME = 20;

    private AlivcAuthManager() {
        startAuthObserverPool();
    }

    /**
     * Class initialization runs once, when getInstance first touches this holder, so only one
     * instance is made and its scheduler threads start at that moment.
     */
    private static class AlivcAuthManagerHolder {
        private static final AlivcAuthManager sAuthManager = new AlivcAuthManager();
    }

    @DoNotProguard
    public static AlivcAuthManager getInstance() {
        return AlivcAuthManagerHolder.sAuthManager;
    }

    private void startAuthObserverPool() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // If every NTP attempt fails, TimeUtils returns its previous value, so the
                // correction is kept rather than reset.
                mServerDiffTime = TimeUtils.getServerDiffTime();
            }
        }, 0, DIFF_SERVER_TIME, TimeUnit.SECONDS);

        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                long vidAuthUTCTimestamp = TimeUtils.getUTCTimestampWithServerDiff(mServerDiffTime);
                synchronized (mAuthTokenListMap) {
                    for (Iterator<Map.Entry<String, AuthToken>> iterator = mAuthTokenListMap.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, AuthToken> authTokenEntry = iterator.next();
                        AuthToken authToken = authTokenEntry.getValue();
                        if (authToken != null && authToken.getAuthExpireUTCTimestamp() > 0) {
                            // Example with a 180,000 ms threshold: expiry 1,000,000 and now
                            // 850,000 give 150,000, which is under the threshold, so the
                            // near-expiry branch runs. Now 1,000,500 gives -500, so the expired
                            // branch runs.
                            long timeLeft = authToken.getAuthExpireUTCTimestamp() - vidAuthUTCTimestamp;
                            if (timeLeft < 0) {
                                // 已经过期
                                if (authToken.shouldNotifyExpired() && authToken.getAuthTokenListener() != null) {
                                    authToken.getAuthTokenListener().onAuthTokenExpired(authToken);
                                }
                                authToken.countNotifyExpiredTimes();
                            } else if (!authToken.isCloseExpireTimeNotified() && timeLeft < authToken.getAuthClosedExpireTime()) {
                                //即将过期
                                if (authToken.getAuthTokenListener() != null) {
                                    authToken.getAuthTokenListener().onAuthTokenCloseExpired(authToken, timeLeft);
                                }
                                // The flag is set even when there is no listener, so this branch
                                // runs at most once per subscribe.
                                authToken.setClosedExpireTimeNotified(true);
                            }
                        }
                    }
                    // With nothing to watch, this thread blocks on the map's monitor until
                    // subscribe calls notifyAll. wait releases the lock meanwhile, and an
                    // interrupt just ends this run.
                    if (mAuthTokenListMap.isEmpty()) {
                        try {
                            mAuthTokenListMap.wait();
                        } catch (InterruptedException e) {
                            // ignore
                        }
                    }
                }
            }
        }, 0, OBSEVER_HEARTBEAT_TIME, TimeUnit.SECONDS);
    }

    /**
     * 订阅PlayAuth/STS凭证过期通知
     *
     * @param authKey              权限Key,作为区分临时凭证的key: STS使用AccessKeyId， 点播服务使用VideoId, 直播、直播回看使用PlayDomain + AppName + StreamName
     * @param authToken            PlayAuth/STS凭证
     * @param closedExpireTime     临时凭证临近过期的通知间隔时间(ms), 不大于0时使用默认值3分钟
     * @param alivcAuthTokenListener 临时凭证变更回调
     * @throws IllegalArgumentException
     */
    @DoNotProguard
    public void subscribe(String authKey, AuthToken authToken, long closedExpireTime, AlivcAuthTokenListener alivcAuthTokenListener) throws IllegalArgumentException {
        if (TextUtils.isEmpty(authKey)) {
            throw new IllegalArgumentException("AuthKey must NOT null!");
        } else if (authToken == null || !authToken.isAuthValid()) {
            throw new IllegalArgumentException("AuthToken is invalid!");
        } else if (alivcAuthTokenListener == null) {
            throw new IllegalArgumentException("AlivcAuthTokenListener must NOT null!");
        }

        // Unparsable expiry text rejects the subscription before any token state is touched.
        Date expireDate = TimeUtils.getDateFromUTCString(authToken.getAuthExpireTime());
        if (expireDate == null) {
            throw new IllegalArgumentException("AuthToken had illegal ExpireTime!");
        }

        if (closedExpireTime <= 0) {
            closedExpireTime = CLOSE_EXPIRE_TIME;
        }

        // Token state is set inside the lock so the scan never sees a half-configured token.
        // Resetting the counter and flag lets a re-subscribed token notify from scratch. notifyAll
        // wakes the scan if it is waiting on an empty map.
        synchronized (mAuthTokenListMap) {
            authToken.setAuthExpireUTCTimestamp(expireDate.getTime());
            authToken.setAuthClosedExpireTime(closedExpireTime);
            authToken.setAuthTokenListener(alivcAuthTokenListener);
            authToken.resetNotifyExpiredTimes();
            authToken.setClosedExpireTimeNotified(false);
            mAuthTokenListMap.remove(authKey);
            mAuthTokenListMap.put(authKey, authToken);
            mAuthTokenListMap.notifyAll();
        }
    }

    /**
     * 取消订阅临时凭证
     *
     * @param authKey 订阅触发时传入的key
     */
    @DoNotProguard
    public void unsubscribe(String authKey) {
        synchronized (mAuthTokenListMap) {
            mAuthTokenListMap.remove(authKey);
        }
    }
}

package com.alivc.auth;

import com.alivc.DoNotProguard;

/**
 * Callbacks run on the manager's observer thread while it holds the token map lock.
 */
@DoNotProguard
public interface AlivcAuthTokenListener<T extends AuthToken> {
    /**
     * 临时凭证即将过期
     *
     * @param authToken    凭证
     * @param timeLeftToExpire 剩余时间(ms)
     */
    @DoNotProguard
    void onAuthTokenCloseExpired(T authToken, long timeLeftToExpire);

    /**
     * 临时凭证已经过期
     */
    @DoNotProguard
    void onAuthTokenExpired(T authToken);
}

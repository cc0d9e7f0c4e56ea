/*
 * STS credential. It adds an access key and a secret key, and maps its expiry and security-token
 * accessors onto AuthToken's package-private fields, so the manager and the base checks read the
 * same values.
 */
package com.alivc.auth;

import android.text.TextUtils;

import com.alivc.DoNotProguard;

@DoNotProguard
public class AlivcSts extends AuthToken {
    private String mAuthAccessKey;

    private String mAuthSecretKey;

    @DoNotProguard
    public String getStsAccessKey() {
        return mAuthAccessKey;
    }

    @DoNotProguard
    public void setStsAccessKey(String authAccessKey) {
        mAuthAccessKey = authAccessKey;
    }

    @DoNotProguard
    public String getStsSecretKey() {
        return mAuthSecretKey;
    }

    @DoNotProguard
    public void setStsSecretKey(String authSecretKey) {
        mAuthSecretKey = authSecretKey;
    }

    @DoNotProguard
    public String getStsExpireTime() {
        return mAuthExpireTime;
    }

    @DoNotProguard
    public void setStsExpireTime(String expireTime) {
        mAuthExpireTime = expireTime;
    }

    @DoNotProguard
    public String getStsSecurityToken() {
        return mAuthSecurityToken;
    }

    @DoNotProguard
    public void setStsSecurityToken(String authToken) {
        mAuthSecurityToken = authToken;
    }

    @Override
    @DoNotProguard
    public boolean isAuthValid() {
        // True only when the base check passes (expiry and security token non-empty) and both keys
        // are non-empty.
        return super.isAuthValid() && !(TextUtils.isEmpty(mAuthAccessKey) || TextUtils.isEmpty(mAuthSecretKey));
    }

    @Override
    @DoNotProguard
    public boolean isAuthTokenExpired() {
        // Delegates unchanged, so the three-minute rule in AuthToken applies.
        return super.isAuthTokenExpired();
    }
}

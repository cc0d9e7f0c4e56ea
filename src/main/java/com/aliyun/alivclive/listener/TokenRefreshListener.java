/*
 * Callback that hands implementers an AlivcSts object when a token refresh occurs.
 */
package com.aliyun.alivclive.listener;

import com.alivc.auth.AlivcSts;

public interface TokenRefreshListener {

    void onTokenRefresh(AlivcSts alivcSts);
}

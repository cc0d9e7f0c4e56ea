// Stand-in for the Hyphenate (Easemob) IM SDK (not served). There is no IM server: the login is
// held in memory (any non-empty name and password succeed) and callbacks run on the caller's thread.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * Package-private here, while the Hyphenate SDK offers getCurrentUser publicly.
     */
    String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(1, "invalid user name or password");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
    }

    /** unbindDeviceToken has no meaning without a push service. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUser = null;
        chatManager.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

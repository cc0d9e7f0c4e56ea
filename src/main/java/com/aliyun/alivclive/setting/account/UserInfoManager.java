/*
 * Singleton that caches the local user. saveUserInfo replaces the in-memory copy and writes it as
 * JSON to PushPrefs. getUserInfo reads the preferences only while the cache is empty, then keeps
 * the parsed object.
 */
package com.aliyun.alivclive.setting.account;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.aliyun.pusher.core.util.PushPrefs;
import com.google.gson.Gson;

/**
 * Keeps the local live user (id, nick name, avatar, room); it is cached in memory and saved as
 * JSON in the push preferences, so it survives a restart.
 */
public class UserInfoManager {

    private static final UserInfoManager instance = new UserInfoManager();

    private AlivcLiveUserInfo userInfo;

    public static UserInfoManager getInstance() {
        return instance;
    }

    public void saveUserInfo(Context context, AlivcLiveUserInfo userInfo) {
        this.userInfo = userInfo;
        // Memory is set before the write, so later reads use it without parsing.
        PushPrefs.saveUserInfo(context, new Gson().toJson(userInfo));
    }

    /**
     * Null until a user has been saved.
     */
    public AlivcLiveUserInfo getUserInfo(Context context) {
        // With a null context, the cached value, possibly null, is returned without reading the
        // preferences.
        if (userInfo == null && context != null) {
            // same file and key as PushPrefs.saveUserInfo
            String json = context.getSharedPreferences("livepush", Context.MODE_PRIVATE).getString("user_info", "");
            if (!TextUtils.isEmpty(json)) {
                userInfo = new Gson().fromJson(json, AlivcLiveUserInfo.class);
            }
        }
        return userInfo;
    }
}

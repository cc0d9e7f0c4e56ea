package com.aliyun.alivclive.room.userlist;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.pusher.core.util.PushPrefs;

import java.util.Arrays;

/**
 * Answers whether a user is banned from chatting, from the comma-separated ids kept under
 * "forbid_user" in the push preferences.
 */
public class ForbidChatManager {

    private static final ForbidChatManager instance = new ForbidChatManager();

    public static ForbidChatManager getInstance() {
        return instance;
    }

    public boolean isForbidden(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        return Arrays.asList(PushPrefs.getForbidUser(context).split(",")).contains(userId);
    }
}

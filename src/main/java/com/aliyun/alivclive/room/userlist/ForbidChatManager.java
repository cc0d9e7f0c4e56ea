/*
 * Process-wide singleton that treats one comma-joined string in PushPrefs as the ban list. It
 * reads that string fresh on every call and keeps no copy in memory.
 */
package com.aliyun.alivclive.room.userlist;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.pusher.core.util.PushPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // A null or empty id is never treated as banned.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        return Arrays.asList(PushPrefs.getForbidUser(context).split(",")).contains(userId);
    }

    /** Adds the user to the banned ids, or removes the user from them. */
    public void setForbidden(Context context, String userId, boolean forbidden) {
        // Example: with "a,b" stored, setForbidden(c, true) gives [a, b, c] and saves "a,b,c";
        // with "b" stored and false, it saves "". Removing "" drops the entry that splitting an
        // empty string produces.
        List<String> ids = new ArrayList<>(Arrays.asList(PushPrefs.getForbidUser(context).split(",")));
        ids.remove("");
        ids.remove(userId);
        if (forbidden) {
            ids.add(userId);
        }
        PushPrefs.saveForbidUser(context, TextUtils.join(",", ids));
    }
}

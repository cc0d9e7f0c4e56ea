// Stand-in for the Hyphenate (Easemob) IM SDK (not served): the messages exchanged with one user,
// held in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat }

    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation() {
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }

    synchronized int unreadCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }
}

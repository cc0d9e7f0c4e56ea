// Stand-in for the Hyphenate (Easemob) IM SDK (not served): conversations held in memory, keyed by
// the other user's name. There is no server: sent messages only join their conversation, and a
// test hands arriving messages in with receive().
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** Conversations already live in memory. */
    public void loadAllConversations() {
    }

    /** Null until the conversation has been opened. */
    public synchronized EMConversation getConversation(String userName) {
        return conversations.get(userName);
    }

    /** Opens the conversation on first use when createIfNotExists is set. */
    public synchronized EMConversation getConversation(String userName, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).add(message);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.unreadCount();
        }
        return count;
    }

    /** Test hook: messages arriving for the signed-in user. */
    public void receive(List<EMMessage> arrived) {
        for (EMMessage message : arrived) {
            getConversation(message.getFrom(), EMConversation.EMConversationType.Chat, true).add(message);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(new ArrayList<>(arrived));
        }
    }

    synchronized void clear() {
        conversations.clear();
    }
}

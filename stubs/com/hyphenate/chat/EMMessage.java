// Stand-in for the Hyphenate (Easemob) IM SDK (not served): a text chat message. Received messages
// are unread until their conversation is marked read.
package com.hyphenate.chat;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    /**
     * Set when the object is built, received messages included; in the Hyphenate SDK a received
     * message carries the server's timestamp.
     */
    private final long msgTime = System.currentTimeMillis();
    private boolean unread;

    /** Tests build received messages with this (direct RECEIVE). */
    public EMMessage(Direct direct, String from, String to, EMTextMessageBody body) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
        unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Direct.SEND, EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Package-private here; the Hyphenate SDK's getTo is public.
     */
    String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}

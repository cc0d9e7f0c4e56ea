/*
 * Carries a single message string, stored by the constructor and returned unchanged by getMsg.
 */
package com.telderex.life.eventbus;

public class DeleteCommunityEvent {

    private String mMsg;

    public DeleteCommunityEvent(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getMsg() {
        return mMsg;
    }
}

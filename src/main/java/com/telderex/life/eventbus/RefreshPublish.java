/*
 * Holds one int publish state set at construction and returned by getPublishState.
 */
package com.telderex.life.eventbus;

public class RefreshPublish {
    private int publishState;

    public RefreshPublish(int publishState){
        this.publishState = publishState;
    }

    public int getPublishState() {
        return publishState;
    }
}

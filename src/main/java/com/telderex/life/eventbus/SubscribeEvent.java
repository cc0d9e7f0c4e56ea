/*
 * Holds one boolean subscription state from the constructor, returned by getSubscribeState.
 */
package com.telderex.life.eventbus;

public class SubscribeEvent {
    private boolean subscribe = false;
    public SubscribeEvent(boolean subscribe){
        this.subscribe = subscribe;
    }
    public boolean getSubscribeState() {
        return subscribe;
    }
}

/*
 * Carries one boolean set by the constructor, returned unchanged by getSuccessState.
 */
package com.telderex.life.eventbus;

public class MySuccessEvent {
    private boolean successChange;

    public MySuccessEvent(boolean successChange){
        this.successChange = successChange;
    }

    public boolean getSuccessState() {
        return successChange;
    }
}

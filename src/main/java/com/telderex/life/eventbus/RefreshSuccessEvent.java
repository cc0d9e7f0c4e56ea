/*
 * Carries one String, not a boolean, set at construction and returned as given by getSuccessState.
 */
package com.telderex.life.eventbus;

public class RefreshSuccessEvent {
    private String success;

    public RefreshSuccessEvent(String success){
        this.success = success;
    }

    public String getSuccessState() {
        return success;
    }
}

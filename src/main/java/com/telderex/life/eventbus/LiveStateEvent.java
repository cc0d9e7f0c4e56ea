/*
 * Holds one int state; the only constructor always overwrites the -1 initial value.
 */
package com.telderex.life.eventbus;

public class LiveStateEvent {
    private int state = -1;
    public LiveStateEvent(int state){
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

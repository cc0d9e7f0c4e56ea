/*
 * Carries one boolean, fixed at construction, that aLiPayBind returns unchanged.
 */
package com.telderex.life.eventbus;

public class ALiPayBindEvent {
    private boolean bind = false;

    public ALiPayBindEvent(boolean bind) {
        this.bind = bind;
    }

    public boolean aLiPayBind() {
        return bind;
    }
}

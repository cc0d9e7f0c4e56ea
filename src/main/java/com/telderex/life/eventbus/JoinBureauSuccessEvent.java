/*
 * Carries one boolean, set in the constructor, that isJoin reports back.
 */
package com.telderex.life.eventbus;

public class JoinBureauSuccessEvent {
    private boolean join = false;

    public JoinBureauSuccessEvent(boolean join) {
        this.join = join;
    }

    public boolean isJoin() {
        return join;
    }
}

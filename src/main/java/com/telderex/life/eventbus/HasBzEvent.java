/*
 * Holds one boolean from the constructor, which isHas returns.
 */
package com.telderex.life.eventbus;

public class HasBzEvent {
    private boolean bind = false;

    public HasBzEvent(boolean bind) {
        this.bind = bind;
    }

    public boolean isHas() {
        return bind;
    }
}

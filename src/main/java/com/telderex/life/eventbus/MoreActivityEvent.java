/*
 * Holds one boolean set at construction, returned by ActivityMore.
 */
package com.telderex.life.eventbus;

public class MoreActivityEvent {
    private boolean more = false;

    public MoreActivityEvent(boolean more) {
        this.more = more;
    }

    public boolean ActivityMore() {
        return more;
    }
}

/*
 * Pairs an exit flag with an int type; both are fixed when the event is built and read through
 * separate getters.
 */
package com.telderex.life.eventbus;

public class ExitNotificationEvent {
    private boolean exit = false;
    private int type;

    public ExitNotificationEvent(boolean exit, int type) {
        this.exit = exit;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean exitNotify() {
        return exit;
    }
}

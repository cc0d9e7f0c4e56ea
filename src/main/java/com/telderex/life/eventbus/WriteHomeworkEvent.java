/*
 * Holds one boolean set at construction; writeHomewroke returns it, and the false initializer is
 * always overwritten.
 */
package com.telderex.life.eventbus;

public class WriteHomeworkEvent {
    private boolean writeHomewrite = false;

    public WriteHomeworkEvent(boolean writeHomewrite) {
        this.writeHomewrite = writeHomewrite;
    }

    public boolean writeHomewroke() {
        return writeHomewrite;
    }
}

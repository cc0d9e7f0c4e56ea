/*
 * Maps three priority levels to the ints 0, 1 and 2, which callers read through getPriority().
 */
package com.alivc.im;

import com.alivc.DoNotProguard;

/**
 * Message priority; the value is the MQTT QoS the message is published with.
 */
@DoNotProguard
public enum AlivcIMPriority {
    MSG_PRIORITY_LOW(0),
    MSG_PRIORITY_NORMAL(1),
    MSG_PRIORITY_HIGH(2);

    private final int priority;

    AlivcIMPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}

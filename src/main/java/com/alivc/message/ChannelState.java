/*
 * Two connection states, each carrying the numeric code 1 or 2 in its public index field.
 */
package com.alivc.message;

/**
 * Connection state of a message channel; index is what the message center reports as its status.
 */
public enum ChannelState {
    CONNECTED(1),
    DISCONNECTED(2);

    public final int index;

    ChannelState(int index) {
        this.index = index;
    }
}

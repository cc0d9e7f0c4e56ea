/*
 * Holds one boolean remind flag from the constructor, returned by researchRemind.
 */
package com.telderex.life.eventbus;

public class ResearchRemindEvent {
    private boolean remind = false;

    public ResearchRemindEvent(boolean remind) {
        this.remind = remind;
    }

    public boolean researchRemind() {
        return remind;
    }
}

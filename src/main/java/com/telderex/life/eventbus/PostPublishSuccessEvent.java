/*
 * Carries one boolean publish result; the constructor always overwrites the false default, and
 * PublishSuccess returns it.
 */
package com.telderex.life.eventbus;

public class PostPublishSuccessEvent {
    private boolean publish_success = false;

    public PostPublishSuccessEvent(boolean publish_success) {
        this.publish_success = publish_success;
    }

    public boolean PublishSuccess() {
        return publish_success;
    }
}

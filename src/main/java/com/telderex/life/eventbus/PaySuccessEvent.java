/*
 * Holds one boolean payment result from the constructor, which paySuccess returns.
 */
package com.telderex.life.eventbus;

public class PaySuccessEvent {
    private boolean paySuccess = false;

    public PaySuccessEvent(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public boolean paySuccess() {
        return paySuccess;
    }
}

/*
 * Wraps one phone string set in the constructor; getPhone returns it exactly as passed, null
 * included.
 */
package com.telderex.life.eventbus;

public class BindPhoneChangedNumEvent {
    private String mPhone;

    public BindPhoneChangedNumEvent(String mPhone){
        this.mPhone = mPhone;
    }

    public String getPhone() {
        return mPhone;
    }
}

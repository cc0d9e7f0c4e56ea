/*
 * Carries one boolean login result; the false initializer is always overwritten by the constructor
 * argument.
 */
package com.telderex.life.eventbus;

/**
 * 登录成功事件
 */
public class LoginSuccessEvent {
    private boolean loginSuccess = false;

    public LoginSuccessEvent(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public boolean loginSuccess() {
        return loginSuccess;
    }
}

/*
 * Event payload pairing a user id with a token, both fixed at construction.
 */
package com.telderex.life.eventbus;

/**
 * 登录或注册成功后发出，用于以用户id和token注册推送
 */
public class RegisterXGEvent {
    private String userId;
    private String token;

    public RegisterXGEvent(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}

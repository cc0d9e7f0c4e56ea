/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.telderex.life.eventbus;

/**
 * ================================================
 * 描   述：直播结束后二次开启直播，结束
 * ================================================
 */
public class LiveEndEvent {

    public LiveEndEvent() {
    }
}

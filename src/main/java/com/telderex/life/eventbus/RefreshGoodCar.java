/*
 * Has no fields; an instance carries nothing beyond its type.
 */
package com.telderex.life.eventbus;

/**
 * 当登出时通知刷新购物车
 */

public class RefreshGoodCar {

    public RefreshGoodCar() {
    }
}

/*
 * Event payload with one int flag, set at construction, that receivers read through getFlags.
 */
package com.telderex.life.eventbus;

/**
 * 购物车变化；flags 1 = 刷新购物车数量，其他 = 刷新规格选择状态
 */
public class RefreshShopCartCount {
    private int flags;

    public RefreshShopCartCount(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }
}

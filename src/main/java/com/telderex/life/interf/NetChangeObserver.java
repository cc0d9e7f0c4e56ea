/*
 * Pairs two no-argument callbacks, one for a connection appearing and one for losing it.
 */
package com.telderex.life.interf;

public interface NetChangeObserver {
    /**
     * 网络连接 连接
     */
    public void onNetConnected();

    /**
     * 当前没有网络
     */
    public void onNetDisConnect();

}

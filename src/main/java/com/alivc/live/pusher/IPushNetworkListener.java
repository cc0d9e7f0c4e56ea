/*
 * Callbacks for network events during a push: poor network and recovery, reconnect start, success
 * and failure, and lost packets.
 */
package com.alivc.live.pusher;

import com.alivc.DoNotProguard;

/**
 * Pusher network event listener
 */
@DoNotProguard
public interface IPushNetworkListener {

    /**
     * The pusher arrives typed as Object, so an implementation must cast it before calling pusher
     * methods.
     */
    @DoNotProguard
  void onNetworkPoor(Object livePusher);

    @DoNotProguard
    void onNetworkRecovery(Object livePusher);


  /**
   * Re-connection interface
   */
    @DoNotProguard
  void onReconnectStart();

    @DoNotProguard
  void onReconnectSucceed();

    @DoNotProguard
  void onReconnectFail();


  /**
   * Packets were lost
   */
    @DoNotProguard
  void onPacketsLost();
}

package com.alivc.live.pusher;

import com.alivc.DoNotProguard;

/**
 * Pusher callback notification
 */
@DoNotProguard
public interface IAlivcPusherNotifyListener {
  /**
   * The first frame of the preview has been shown
   *
   * @param alivcLivePusher
   */
  @DoNotProguard
  void onFirstFramePreviewed(Object alivcLivePusher);

  /**
   * Push paused
   *
   * @param alivcLivePusher
   */
  @DoNotProguard
  void onPushPauesed(AlivcLivePusher alivcLivePusher);

  /**
   * Push flow resume
   *
   * @param alivcLivePusher
   */
  @DoNotProguard
  void onPushResumed(AlivcLivePusher alivcLivePusher);

  /**
   * Push successful
   *
   * @param alivcLivePusher
   */
  @DoNotProguard
  void onPushStarted(AlivcLivePusher alivcLivePusher);

  /**
   * Stop push
   *
   * @param alivcLivePusher
   */
  @DoNotProguard
  void onPushStoped(AlivcLivePusher alivcLivePusher);

}

/*
 * Lists the three push orientations, each holding an integer code (portrait 0, landscape left 1,
 * landscape right 2) that getOrientationMode returns.
 */
package com.alivc.live.pusher;

public enum AlivcLivePushOrientation {
  /**
   * Portrait
   */
  PushOrientationPortrait(0),
  /**
   * Left horizontal screen
   */
  PushOrientationLandscapeLeft(1),
  /**
   * Right horizontal screen
   */
  PushOrientationLandscapeRight(2);

  private int mOrientationMode;

  AlivcLivePushOrientation(int i) {
    mOrientationMode = i;
  }

  public int getOrientationMode() {
    return mOrientationMode;
  }
}

package com.alivc.live.pusher;

/**
 * Camera operation interface
 */
public interface ICamera {
  /**
   * Get current camera type
   */
  AlivcLivePushCameraTypeEnum getCurrentCameraType();

  /**
   * Switching Cameras
   *
   * @throws IllegalStateException
   */
  void switchCamera() throws IllegalStateException;

  /**
   * Turn on or off the flash
   *
   * @param flash
   *            true for on, false for off.
   * @throws IllegalStateException
   */
  void setFlash(boolean flash) throws IllegalStateException;

  /**
   * Set the value of digital zoom
   *
   * @param value
   *            Digital zoom value
   * @throws IllegalStateException
   */
  void setZoom(int value) throws IllegalStateException;

  /**
   * Get the maximum magnification
   * @see {@link #getCurrentZoom()}
   * @throws IllegalStateException
   */
  int getMaxZoom() throws IllegalStateException;

  /**
   * Get the current Zoom magnification .
   * @see {@link #getMaxZoom()}
   */
  int getCurrentZoom();

  /**
   * Focus the camera at the given point
   *
   */
  void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus)
      throws IllegalStateException;

  /**
   * Set auto focus
   *
   * @param auto
   * true to enabled, false to disabled
   * @throws IllegalStateException
   */
  void setAutoFocus(boolean auto) throws IllegalStateException;

  /**
   * Set exposure compensation value
   *
   * @param compensationValue
   *            exposure compensation value, see {@link #getSupportedMaxExposure()} and {@link #getSupportedMinExposure()}
   * @throws IllegalStateException
   */
  void setExposure(int compensationValue) throws IllegalStateException;

  /**
   * Get the maximum value of exposure compensation
   * @see {@link #getSupportedMinExposure()}
   * @throws IllegalStateException
   */
  int getSupportedMaxExposure() throws IllegalStateException;

  /**
   * Get the minimum value of exposure compensation
   * @see {@link #getSupportedMaxExposure()}
   * @throws IllegalStateException
   */
  int getSupportedMinExposure() throws IllegalStateException;

  /**
   * Get current exposure value
   * @throws IllegalStateException
   */
  int getCurrentExposure() throws IllegalStateException;

}

package com.telderex.life;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  // Field from default config.
  public static final String APPLICATION_ID = "com.telderex.life";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qqmark";
  public static final int VERSION_CODE = 236;
  public static final String VERSION_NAME = "2.3.6";
}

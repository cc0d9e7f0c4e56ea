/*
 * Holds the custom permission names declared under the app package as string constants, one per
 * permission, so code can refer to them without repeating the literals.
 */
package com.telderex.life;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.telderex.life.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.telderex.life.permission.JPUSH_MESSAGE";
    public static final String MESSAGE = "com.telderex.life.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.telderex.life.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.telderex.life.permission.PROCESS_PUSH_MSG";
  }
}

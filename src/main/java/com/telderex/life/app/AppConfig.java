/*
 * Holds values shared across the app: font handles filled at start-up, the log threshold, SD-card
 * folders for images, the permission sets asked for at runtime, and the labels for payment
 * methods.
 */
package com.telderex.life.app;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

/**
 * App-wide constants. The typefaces are loaded from assets/fonts by AppContext.onCreate.
 */
public class AppConfig {

    /**
     * These stay null until AppContext.onCreate has run.
     */
    public static Typeface FACE_FZLTH;
    public static Typeface FACE_FANGZHENG;
    public static Typeface FACE_FANG_BLACK;
    public static Typeface FACE_SIM;

    /** Logger prints messages at this android.util.Log level and above. */
    public static int LOG_LEVEL = Log.VERBOSE;

    /**
     * Evaluated when the class is first loaded; the image folders end in a slash so that callers
     * can append file names.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String SDFILE_IMAGE_PATH = SDCARD_PATH + "/life/image/";
    public static final String SDFILE_IMAGE_TEMP_PATH = SDCARD_PATH + "/life/image/temp/";

    /** Video playback/download. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /** Taking or picking photos; the callers' permission results expect exactly these two. */
    public static final String[] PERMISSIONS1 = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Payment ways in PayAdapter order: 0 Alipay, 1 WeChat. */
    public static final String[] zf_name = {"支付宝支付", "微信支付"};
}

/*
 * Holds fixed crop settings: a 1:1 aspect, a 300 by 300 output, and one cache file under the app
 * image path. That file is both the camera target and the crop output.
 */
package com.telderex.life.ui.activity.photocroperlib;

import android.net.Uri;

import com.telderex.life.app.AppConfig;

import java.io.File;

/**
 * Crop settings; uri is the file the camera shot and the cropped picture are written to.
 */
public class CropParams {
    public Uri uri = Uri.fromFile(new File(AppConfig.SDFILE_IMAGE_PATH, "crop_cache_file.jpg"));
    int aspectX = 1;
    int aspectY = 1;
    int outputX = 300;
    int outputY = 300;

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }
}

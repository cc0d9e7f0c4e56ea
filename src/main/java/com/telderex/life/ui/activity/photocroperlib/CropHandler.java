/*
 * Callback for CropHelper: it supplies the crop settings and the launching activity, and receives
 * a cropped uri, a cancel or a failure.
 */
package com.telderex.life.ui.activity.photocroperlib;

import android.app.Activity;
import android.net.Uri;

/**
 * Receives the outcome of a CropHelper capture/pick-and-crop flow.
 */
public interface CropHandler {

    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    CropParams getCropParams();

    Activity getContext();
}

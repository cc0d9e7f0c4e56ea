/*
 * Takes a picture from the camera or the gallery, passes it through the system crop screen and
 * reports back to a CropHandler. Callers start the camera or the gallery with the build intents
 * under codes 128 or 129, and pass every activity result to handleResult. That method starts the
 * crop under 127, and a finished crop reports params.uri as the cropped picture. Two helpers
 * delete the crop file and turn a uri into a file path.
 */
package com.telderex.life.ui.activity.photocroperlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera / gallery picture followed by the system crop screen. Request codes: 128 camera,
 * 129 gallery, 127 crop; handleResult drives the steps and reports to the CropHandler.
 */
public class CropHelper {
    private static final int REQUEST_CROP = 127;
    private static final int REQUEST_CAMERA = 128;
    private static final int REQUEST_PICK = 129;

    public static Intent buildCaptureIntent(Uri uri) {
        // Creates the folder of the target file so the camera app has somewhere to write.
        File file = new File(uri.getPath());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    public static Intent buildPickPictureIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private static Intent buildCropIntent(Uri source, CropParams params) {
        // The output goes to params.uri with return-data false, so the cropped picture is written
        // to that file rather than returned as a bitmap in the result.
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        // Results for any other request code are left for the caller to handle.
        if (handler == null || (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA && requestCode != REQUEST_PICK)) {
            return;
        }
        // A cancel at any of the three steps ends the flow through onCropCancel.
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
            return;
        }
        // Result codes that are neither OK nor cancel are dropped without a callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        CropParams params = handler.getCropParams();
        if (params == null) {
            handler.onCropFailed("CropParams is null");
            return;
        }
        switch (requestCode) {
            case REQUEST_CROP:
                handler.onPhotoCropped(params.uri);
                break;
            case REQUEST_CAMERA:
                // The camera wrote to params.uri, so that file is the crop source and also its
                // output.
                startCrop(handler, params.uri, params);
                break;
            case REQUEST_PICK:
                if (data == null || data.getData() == null) {
                    handler.onCropFailed("Data is null");
                } else {
                    // The gallery returns the chosen picture's uri in data; without that uri the
                    // flow fails.
                    startCrop(handler, data.getData(), params);
                }
                break;
        }
    }

    private static void startCrop(CropHandler handler, Uri source, CropParams params) {
        try {
            // The crop result comes back to this activity's onActivityResult under 127, and it
            // must be passed to handleResult again.
            handler.getContext().startActivityForResult(buildCropIntent(source, params), REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // Reached when no app on the device handles the crop action.
            handler.onCropFailed(e.getMessage());
        }
    }

    public static boolean clearCachedCropFile(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return false;
        }
        File file = new File(uri.getPath());
        // True only when the file existed and was deleted.
        return file.exists() && file.delete();
    }

    /**
     * File path behind a file:// or MediaStore content:// uri, or "" when it has none (callers
     * wrap the result in a File and check that it exists).
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = "";
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // Reads the MediaStore data column. Any other scheme, an empty cursor or a
                    // null value leaves the result as "".
                    if (index > -1 && cursor.getString(index) != null) {
                        path = cursor.getString(index);
                    }
                }
                // Closed whenever the query returned a cursor, whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }
}

/*
 * The constructor adds a top progress bar as a child view and installs a chrome client that drives
 * it and answers file inputs. The host activity must forward the results of requests 1 and 2 to
 * onActivityCallBack, and after a camera permission grant (request 3) it must call toCamera
 * itself. Only one file request is pending at a time, held in mFilePathCallback until
 * onActivityCallBack answers it.
 */
package com.telderex.life.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telderex.life.app.AppConfig;

import java.io.File;

/**
 * WebView with a thin loading bar along its top that lets pages upload a file. A page's file
 * input asks the activity for a photo (request 1, after camera permission request 3) when it
 * wants a capture, else for a file (request 2); the activity hands the result back through
 * onActivityCallBack.
 */
public class ProgressWebView extends WebView {
    /**
     * These request codes are how the activity tells which result belongs to which path.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_FILE = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;

    private final ProgressBar progressBar;
    /**
     * Holds the callback of the file input waiting for an answer. It is null when nothing is
     * pending.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * The file the camera was told to write into. onActivityCallBack checks it when isCamera is
     * true.
     */
    private File cameraFile;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 3 dp tall. For example, at density 2 that is 6 px.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView's own LayoutParams take width, height, x and y, so x = 0, y = 0 pins the bar to
        // the top left.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again when the next load
                // reports progress.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // An earlier request that was never answered is answered with null before being
                // replaced, so each callback gets exactly one reply.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                // Both here and in toCamera, the view's context must be an Activity, because
                // results come back through startActivityForResult.
                Activity activity = (Activity) getContext();
                if (fileChooserParams.isCaptureEnabled()) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        toCamera();
                    } else {
                        // Nothing here continues after the permission request. The callback stays
                        // pending until the activity calls toCamera or onActivityCallBack.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // The picker offers only images, whatever the page's accept types ask for.
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, REQUEST_FILE);
                }
                // Returning true tells the WebView this view will answer filePathCallback itself.
                return true;
            }
        });
    }

    /** Opens the camera, writing the shot to a temp file. */
    public void toCamera() {
        // mkdirs is called on every capture, and it has no effect when the directory already
        // exists.
        File dir = new File(AppConfig.SDFILE_IMAGE_TEMP_PATH);
        dir.mkdirs();
        // Named by the current time in milliseconds, so each capture writes a new file.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Gives the page its file: the camera shot when isCamera, else uri (an empty uri means none).
     */
    public void onActivityCallBack(boolean isCamera, Uri uri) {
        // A result with no pending request is ignored.
        if (mFilePathCallback == null) {
            return;
        }
        Uri result = null;
        if (isCamera) {
            // A cancelled capture leaves no file behind, so the page gets null.
            if (cameraFile != null && cameraFile.exists()) {
                result = Uri.fromFile(cameraFile);
            }
        } else if (uri != null && !Uri.EMPTY.equals(uri) && uri.toString().length() > 0) {
            result = uri;
        }
        // Null tells the page nothing was chosen. Clearing the callback lets the next chooser
        // start fresh.
        mFilePathCallback.onReceiveValue(result != null ? new Uri[]{result} : null);
        mFilePathCallback = null;
    }
}

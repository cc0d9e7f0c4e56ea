/*
 * Reads facts about the installed package and the device through the application singleton,
 * falling back to 0, an empty name or a fresh random id when the system has no value, and checks
 * for a display cutout.
 */
package com.telderex.life.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

import com.telderex.life.app.AppContext;

import java.util.UUID;

/**
 * Device and package facts for the running app.
 */
public class TDevice {

    private static PackageInfo packageInfo() {
        try {
            AppContext app = AppContext.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Failure is reported as null, which the getters turn into 0 or an empty name, so
            // callers never handle the checked exception.
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** ANDROID_ID, or a random id when the device has none (UserDao keeps the first value). */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContext.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The random fallback differs on each call, so anything that must stay stable has to store
        // the first result; removing the dashes leaves 32 hex characters.
        return StringUtils.isNotBlank(id) ? id : UUID.randomUUID().toString().replace("-", "");
    }

    /** True when the display has a cutout (API 28+); needs the window to be attached. */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // getRootWindowInsets is null until the view is attached, so a call made before that
        // reports no cutout.
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}

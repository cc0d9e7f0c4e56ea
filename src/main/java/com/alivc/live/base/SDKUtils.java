/*
 * Static helpers for the app's display label, the SDK version string and a process-wide allow
 * flag.
 */
package com.alivc.live.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SDKUtils {
    private static final String SDK_VERSION = "v1.3.0";

    /**
     * Static, so one value is shared across the process; false until setAllow is called.
     */
    private static boolean mAllow;

    /**
     * Looks up the label of the calling app's own package; returns an empty string when context is
     * null, the package manager is missing, or any step of the lookup throws.
     */
    public static String getApplicationName(Context context) {
        String applicationName = "";

        if (context != null) {
            try {
                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    if (applicationInfo != null) {
                        // The cast assumes the label is a String; any other CharSequence throws
                        // ClassCastException, which the catch turns into the empty result.
                        applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
                    }
                }
            } catch (Exception exception) {
                /** Ignore exception */
            }
        }

        return applicationName;
    }

    public static void setAllow(boolean allow) {
        mAllow = allow;
    }

    public static boolean isAllow() {
        return mAllow;
    }


    public static String getSDKVersion() {
        return SDK_VERSION;
    }

}

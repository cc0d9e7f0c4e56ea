/*
 * Network-state checks through ConnectivityManager, a global click debounce, and removal of a
 * city-name suffix.
 */
package com.telderex.life.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    private static final long FAST_CLICK_MS = 800;
    /**
     * Shared by every caller, so a click on one button also blocks a different button within the
     * window.
     */
    private static long lastClickTime;

    public static boolean checkNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean checkNetWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as no network, so both checks return false instead of throwing.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when called within FAST_CLICK_MS of the last accepted click. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks do not move lastClickTime: taps at 0, 500 and 1000 ms give accepted,
        // rejected, accepted.
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** City name without the trailing "市", e.g. "北京市" → "北京". */
    public static String getCityJian(String city) {
        if (city != null && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }
}

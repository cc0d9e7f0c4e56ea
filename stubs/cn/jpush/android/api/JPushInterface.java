// Stand-in for the JPush SDK (not served). No push service runs here: the device counts as
// registered under an id drawn once per run, and nothing is delivered whether push is stopped or resumed.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static final String REGISTRATION_ID = Long.toHexString(new java.util.Random().nextLong());

    public static String getRegistrationID(Context context) {
        return REGISTRATION_ID;
    }

    /**
     * Empty; the real call records page statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }
}

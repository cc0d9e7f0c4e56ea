// Stand-in for the Tencent XG push SDK (not served): no push service runs, activity tracking is a no-op.
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStoped(Activity activity) {
    }
}

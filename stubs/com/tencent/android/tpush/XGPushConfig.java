// Stand-in for the Tencent XG push SDK (not served): no device is registered, so there is no token.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static String getToken(Context context) {
        return "";
    }
}

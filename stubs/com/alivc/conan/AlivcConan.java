// Stand-in for the Aliyun Conan SDK (log, event report, crash; not served): keeps the application context.
package com.alivc.conan;

import android.content.Context;

public class AlivcConan {
    private static Context sContext;

    public static void initSDKContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getSDKContext() {
        return sContext;
    }
}

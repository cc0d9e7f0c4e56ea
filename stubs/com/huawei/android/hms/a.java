// Stand-in for the Huawei HMS push agent (not served), under the shrunk name the code calls:
// a() gives the agent, a(Activity) connects it. There is no HMS here, so it connects nothing.
package com.huawei.android.hms;

import android.app.Activity;

public class a {

    private static final a AGENT = new a();

    public static a a() {
        return AGENT;
    }

    public void a(Activity activity) {
    }
}

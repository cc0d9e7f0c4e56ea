// Stand-in for the Alipay SDK (not served). Nothing is authorised: authV2 answers resultStatus "6001"
// (cancelled by the user) unless a test set another answer with setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> testResult;

    public AuthTask(Activity activity) {
    }

    /** Test hook: the answer of the following authV2 calls; null restores "6001". */
    public static void setTestResult(Map<String, String> result) {
        testResult = result;
    }

    /**
     * Returns at once; the real call blocks while the user authorises.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return testResult != null ? new HashMap<>(testResult) : PayTask.cancelled();
    }
}

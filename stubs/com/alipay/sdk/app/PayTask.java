// Stand-in for the Alipay SDK (not served). No payment is made: payV2 answers resultStatus "6001"
// (cancelled by the user) unless a test set another answer with setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /** Test hook: the answer of the following payV2 calls; null restores "6001". */
    public static void setTestResult(Map<String, String> result) {
        testResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return testResult != null ? new HashMap<>(testResult) : cancelled();
    }

    public String getVersion() {
        // A fixed string, where the real SDK reports its version.
        return "stand-in";
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "cancelled");
        return result;
    }
}

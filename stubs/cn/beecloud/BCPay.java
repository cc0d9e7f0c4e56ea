// Stand-in for the BeeCloud payment SDK (not served). Nothing is ever paid: every request answers
// CANCEL and WeChat counts as not installed, unless a test set another answer with the setters below.
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import java.util.Map;

public class BCPay {
    private static BCPay instance;
    private static BCPayResult testResult;
    private static boolean testWXInstalled;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
        public Integer billTimeout;
        public Map<String, String> optional;
    }

    /** Test hook: the answer of the following payment requests; null restores CANCEL. */
    public static void setTestResult(BCPayResult result) {
        testResult = result;
    }

    /** Test hook: whether WeChat counts as installed and able to pay. */
    public static void setTestWXInstalled(boolean installed) {
        testWXInstalled = installed;
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    /** Returns an error message, or null when the WeChat app id was taken. */
    public static String initWechatPay(Context context, String wechatAppId) {
        // Ignores both arguments and never fails; the real SDK returns a message when registration
        // fails.
        return null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        // Reads only the test flag instead of asking WeChat's API.
        return testWXInstalled;
    }

    public static boolean isWXPaySupported() {
        return testWXInstalled;
    }

    /** Answers at once on the caller's thread; no bill is created, so the result has no id. */
    public void reqPaymentAsync(PayParams params, BCCallback callback) {
        BCPayResult result = testResult != null ? testResult
                : new BCPayResult("CANCEL", 1, "PAY_CANCELED", "no payment made", null);
        callback.done(result);
    }
}

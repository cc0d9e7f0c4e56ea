// Stand-in for the BeeCloud payment SDK (not served): no bill exists, so a query answers "not found"
// unless a test set another answer with setTestResult.
package cn.beecloud;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCQueryBillResult;

public class BCQuery {
    private static BCQuery instance;
    private static BCQueryBillResult testResult;

    /** Test hook: the answer of the following queries; null restores "not found". */
    public static void setTestResult(BCQueryBillResult result) {
        testResult = result;
    }

    public static synchronized BCQuery getInstance() {
        if (instance == null) {
            instance = new BCQuery();
        }
        return instance;
    }

    /**
     * Answers synchronously, while the real SDK queries the server in the background.
     */
    public void queryBillByIDAsync(String id, BCCallback callback) {
        BCQueryBillResult result = testResult != null ? testResult
                : new BCQueryBillResult(1, "BILL_NOT_FOUND", "no bill with id " + id, null);
        callback.done(result);
    }
}

// Stand-in for the BeeCloud payment SDK (not served): the answer to a bill query (code 0 = found).
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCQueryBillResult implements BCResult {
    private final int resultCode;
    private final String resultMsg;
    private final String errDetail;
    private final BCBillOrder bill;

    public BCQueryBillResult(int resultCode, String resultMsg, String errDetail, BCBillOrder bill) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.errDetail = errDetail;
        this.bill = bill;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getErrDetail() {
        return errDetail;
    }

    public BCBillOrder getBill() {
        return bill;
    }
}

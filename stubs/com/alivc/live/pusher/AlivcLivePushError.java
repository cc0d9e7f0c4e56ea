// Stand-in for the Aliyun live push SDK (not served): an error reported by the pusher.
package com.alivc.live.pusher;

public class AlivcLivePushError {
    private final int code;
    private String msg;

    public AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

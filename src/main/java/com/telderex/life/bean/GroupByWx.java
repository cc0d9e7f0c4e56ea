/*
 * Public mutable fields, read and written directly with no accessors.
 */
package com.telderex.life.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat order of a group buy (buyCardGroupApp payType 1): the PayReq fields and the group order's
 * paymentNo.
 */
public class GroupByWx implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String paymentNo;
}

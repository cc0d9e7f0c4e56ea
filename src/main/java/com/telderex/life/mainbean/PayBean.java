package com.telderex.life.mainbean;

/**
 * Not Serializable or Parcelable, so it cannot be passed through an Intent extra as it stands.
 */
public class PayBean {
    public String channel;//map的key值
    public int total_fee;//价格
    public String bill_no;//订单号
    public String title;//标题
    public int bill_timeout;//订单超时时间
    public Object optional;
}

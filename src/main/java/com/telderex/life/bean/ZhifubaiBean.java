/*
 * Payment bill data: timeout, title, channel, bill number and total fee, plus optional order
 * integral, order id and customer id.
 */
package com.telderex.life.bean;

public class ZhifubaiBean {
    public int bill_timeout;
    public String title;
    public String channel;
    public String bill_no;
    public int total_fee;
    public OptionalBean optional;

    public static class OptionalBean {
        public int orderIntegral;
        public String orderId;
        public String customerId;
    }
}

/*
 * Serializable result holding the order id and a flag for whether payment is required.
 */
package com.telderex.life.shopbean;

import java.io.Serializable;

/**
 * 提交订单后返回的订单
 */
public class OrderInfoBean implements Serializable {
    public String orderId;
    public boolean requiredPayment;
}

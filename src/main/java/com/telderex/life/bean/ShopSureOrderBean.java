/*
 * Holds an order confirmation: address, merchant order lists, and prices as doubles, plus a total
 * quantity.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class ShopSureOrderBean implements Serializable{
    public AddressEntity address;
    public List<MerchantOrderListBean> merchantOrderList;
    public double expressPrice;
    public String invoiceIntro;
    public double orderIntegral;
    public double orderPrice;
    public double totalPrice;
    public int     totalQuantity;


}

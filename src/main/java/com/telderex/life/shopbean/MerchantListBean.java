/*
 * Serializable entry for one merchant, with a requiredInvoice flag, a free-text remark and an
 * InvoiceBean.
 */
package com.telderex.life.shopbean;

import com.telderex.life.bean.InvoiceBean;

import java.io.Serializable;

/**
 * 提交订单时每个商户的留言与发票
 */
public class MerchantListBean implements Serializable {
    public String merchantId;
    public boolean requiredInvoice;
    public String remark;
    public InvoiceBean invoice;
}

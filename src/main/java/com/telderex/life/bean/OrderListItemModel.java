/*
 * Represents one order in a list, joining order-level codes and long timestamps with its shipment
 * as MyOrderShip, a buyer address and a list of OrderListItemGoodsItemModel lines. toString walks
 * that whole tree, so one call prints the order, its shipment and every goods line.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListItemModel implements Serializable{

	public String fnId;
	public String fnOrderNo;
	public String fnCustomerId;
	public String fnUserName;
	public int fnStatus;/*0待付款、1待付款、2待发货、3待收货4已完成5已取消*/
	public long fnCreateDate;
	public long fnUpdateDate;
	public long fnShipDate;
	public int fnQuantity;
	public double fnAmount;
	public long fnPayDate; //订单支付时间
	public int fnPayStatus;	/*0:线下预约转账  1:未支付 2: 线上预约支付*/
	public String fnInquiryNo;	/*支付中询价单号*/
	public long fnReceiveDate;	/*确认收货日期*/
	/**
	 * fnPayStatus and fnInvoiceStatus are ints, but fnPayType and fnIsAnonymous are strings, so
	 * their codes must be compared as text, for example "1".equals(fnPayType), not with ==.
	 */
	public String fnPayType;		/*支付方式 0线上 1线下转账 2 积分兑换*/
	public String fnLastAdmin;
	public String fnShipType;
	public String fnAddressId;
	public String fnOrderDesc;
	public int fnInvoiceStatus;	/*0:待确认发票 1:不需要发票 2:已开发票*/
	public String fnInvoiceTitle;
	public String fnInvoiceContent;
	public String fnShipNo;
	public String fnIsAnonymous;
	public int fnOrderType;	
	public MyOrderShip orderShip;	//配送地址
	public AddressEntity address;	//预约人的基本信息
	
	public List<OrderListItemGoodsItemModel> orderGoodsList;	//预约商品list

	/**
	 * The goods list is printed with List.toString, which calls each line's toString in list
	 * order; a null list or shipment prints as null.
	 */
	@Override
	public String toString() {
		return "OrderListItemModel [fnId=" + fnId + ", fnOrderNo="
				+ fnOrderNo + ", fnCustomerId=" + fnCustomerId
				+ ", fnUserName=" + fnUserName + ", fnStatus=" + fnStatus
				+ ", fnCreateDate=" + fnCreateDate + ", fnUpdateDate="
				+ fnUpdateDate + ", fnShipDate=" + fnShipDate
				+ ", fnQuantity=" + fnQuantity + ", fnAmount=" + fnAmount
				+ ", fnPayDate=" + fnPayDate + ", fnPayStatus=" + fnPayStatus
				+ ", fnInquiryNo=" + fnInquiryNo + ", fnReceiveDate="
				+ fnReceiveDate + ", fnPayType=" + fnPayType
				+ ", fnLastAdmin=" + fnLastAdmin + ", fnShipType="
				+ fnShipType + ", fnAddressId=" + fnAddressId
				+ ", fnOrderDesc=" + fnOrderDesc + ", fnInvoiceStatus="
				+ fnInvoiceStatus + ", fnInvoiceTitle=" + fnInvoiceTitle
				+ ", fnInvoiceContent=" + fnInvoiceContent + ", fnShipNo="
				+ fnShipNo + ", fnIsAnonymous=" + fnIsAnonymous
				+ ", fnOrderType=" + fnOrderType + ", orderShip=" + orderShip
				+ ", address=" + address + ", orderGoodsList="
				+ orderGoodsList + "]";
	}

	
	
}

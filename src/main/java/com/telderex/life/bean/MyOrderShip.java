/*
 * Holds one shipment record as public string fields, all null until assigned, and prints them for
 * logging or debugging.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**订单配送信息
 */
public class MyOrderShip implements Serializable{
	
	
	public String fnId;
	public String fnOrderId;
	public String fnOrderNo;
	public String fnShipCompany;
	public String fnShipCompanyCode;
	public String fnShipNo;
	public String fnSenderName;
	public String fnSenderTelephone;
	public String fnSenderMobile;
	public String fnReceiverName;
	public String fnReceiverAddress;
	public String fnReceiverTelephone;
	public String fnReceiverMobile;
	/**
	 * Dates are kept as strings; nothing here parses or checks their format.
	 */
	public String fnShipDate;
	public String fnShipQueryUrl;
	public String fnLastAdmin;
	public String fnCreateDate;
	public String fnShipContent;
	
	/**
	 * Concatenates all eighteen fields in declaration order; a null field appears as the text
	 * null, and OrderListItemModel prints this through its own toString.
	 */
	@Override
	public String toString() {
		return "MyOrderShip [fnId=" + fnId + ", fnOrderId=" + fnOrderId
				+ ", fnOrderNo=" + fnOrderNo + ", fnShipCompany="
				+ fnShipCompany + ", fnShipCompanyCode=" + fnShipCompanyCode
				+ ", fnShipNo=" + fnShipNo + ", fnSenderName=" + fnSenderName
				+ ", fnSenderTelephone=" + fnSenderTelephone
				+ ", fnSenderMobile=" + fnSenderMobile + ", fnReceiverName="
				+ fnReceiverName + ", fnReceiverAddress=" + fnReceiverAddress
				+ ", fnReceiverTelephone=" + fnReceiverTelephone
				+ ", fnReceiverMobile=" + fnReceiverMobile + ", fnShipDate="
				+ fnShipDate + ", fnShipQueryUrl=" + fnShipQueryUrl
				+ ", fnLastAdmin=" + fnLastAdmin + ", fnCreateDate="
				+ fnCreateDate + ", fnShipContent=" + fnShipContent + "]";
	}
	
}

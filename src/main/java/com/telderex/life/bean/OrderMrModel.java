/*
 * Holds one consignee address record as public fields and prints all nine of them in declaration
 * order.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public  class OrderMrModel implements Serializable{

	public String fnId;
	public String fnCustomerId;
	public String fnUserName;
	public String fnConsigneeName;
	public String fnConsigneeAddress;
	/**
	 * fnIsUse is an int flag with no range check; the other eight fields are strings, including
	 * the postcode and mobile number.
	 */
	public int fnIsUse;
	public String fnConsigneeArea;
	public String fnPostCode;
	public String fnMobile;
	
	
	@Override
	public String toString() {
		return "OrderMrModel [fnId=" + fnId + ", fnCustomerId=" + fnCustomerId
				+ ", fnUserName=" + fnUserName + ", fnConsigneeName="
				+ fnConsigneeName + ", fnConsigneeAddress="
				+ fnConsigneeAddress + ", fnIsUse=" + fnIsUse
				+ ", fnConsigneeArea=" + fnConsigneeArea + ", fnPostCode="
				+ fnPostCode + ", fnMobile=" + fnMobile + "]";
	}
	
}

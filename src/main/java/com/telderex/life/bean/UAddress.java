/*
 * Shipping address record for a member: consignee name, address, area, postcode and phone, tied to
 * a customer id and user name. Each field is private behind a getter and setter pair that stores
 * and returns the value unchanged, with no validation or defaults, so every field starts as null.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Description: 用户的收货地址，模型。
 *
 */
public class UAddress implements Serializable{

	/**
	 * Fixed serialization version, so serialized instances still deserialize after compatible
	 * edits; change it only when older serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 5454155825314635342L;
	
	private String fnId;//ID
	private String fnCustomerId;//会员ID
	private String fnUserName;//会员名称
	private String fnConsigneeName;//收货人
	private String fnConsigneeAddress;//收货地址
	/**
	 * A boxed Short, so unlike a primitive it stays null when never set; unboxing a null into
	 * short throws NullPointerException.
	 */
	private Short fnIsUse;//是否使用
	private String fnConsigneeArea;//地址
	private String fnPostCode;//邮编
	private String fnMobile;//电话
	public void setFnId(String fnId) {
		this.fnId = fnId;
	}
	public String getFnId() {
		return this.fnId;
	}
	public void setFnCustomerId(String fnCustomerId) {
		this.fnCustomerId = fnCustomerId;
	}
	public String getFnCustomerId() {
		return this.fnCustomerId;
	}
	public void setFnUserName(String fnUserName) {
		this.fnUserName = fnUserName;
	}
	public String getFnUserName() {
		return this.fnUserName;
	}
	public void setFnConsigneeName(String fnConsigneeName) {
		this.fnConsigneeName = fnConsigneeName;
	}
	public String getFnConsigneeName() {
		return this.fnConsigneeName;
	}
	public void setFnConsigneeAddress(String fnConsigneeAddress) {
		this.fnConsigneeAddress = fnConsigneeAddress;
	}
	public String getFnConsigneeAddress() {
		return this.fnConsigneeAddress;
	}
	public Short getFnIsUse() {
		return fnIsUse;
	}
	public void setFnIsUse(Short fnIsUse) {
		this.fnIsUse = fnIsUse;
	}
	public void setFnConsigneeArea(String fnConsigneeArea) {
		this.fnConsigneeArea = fnConsigneeArea;
	}
	public String getFnConsigneeArea() {
		return this.fnConsigneeArea;
	}
	public void setFnPostCode(String fnPostCode) {
		this.fnPostCode = fnPostCode;
	}
	public String getFnPostCode() {
		return this.fnPostCode;
	}
	public void setFnMobile(String fnMobile) {
		this.fnMobile = fnMobile;
	}
	public String getFnMobile() {
		return this.fnMobile;
	}
	/**
	 * Dumps every field for logging; null fields appear as "null".
	 */
	@Override
	public String toString() {
		return "UAddress [fnId=" + fnId + ", fnCustomerId=" + fnCustomerId
				+ ", fnUserName=" + fnUserName + ", fnConsigneeName="
				+ fnConsigneeName + ", fnConsigneeAddress="
				+ fnConsigneeAddress + ", fnIsUse=" + fnIsUse
				+ ", fnConsigneeArea=" + fnConsigneeArea + ", fnPostCode="
				+ fnPostCode + ", fnMobile=" + fnMobile + "]";
	}
	

}

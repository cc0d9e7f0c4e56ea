package com.telderex.life.bean;

import java.io.Serializable;

/**
 * 收货地址model
 */
public class AddressEntity implements Serializable{

	
	/**
	 * 收货人地址
	 */
	public String consigneeAddress;
	/**
	 * Id
	 */
	public String addressId;
	/**
	 * 收货人名称
	 */
	public String consigneeName;
	/**
	 * 手机号
	 */
	public String mobile;
	/**
	 * 区域
	 */
	public String consigneeArea;
	/**
	 * 是否为默认地址
	 */
	public int isDefault;

}

/*
 * Holds one item's fields plus a spec list and a list of OrderSkuItem SKUs; both lists stay null
 * until assigned, and no toString is defined, so printing shows Object's default form.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单信息
 * 
 */
public class OrderModel implements Serializable{

	public String fnId;
	public String fnName;
	public String fnEnName;
	public int fnSequence;
	public String fnMerchantsId;
	public String fnAttachment;
	public String fnAttachment1;
	public String fnAttachmentSnap;
	public float fnMarketPrice;
	public int fnJian;
	public String fnCreateDate;
	public String fnLastAdmin;
	public String fnItemId;
	public int leftNum;
	public List<SpecEntity> specList;

	// 询价单中商品sku列表
	public List<OrderSkuItem> skuList;

}

/*
 * Holds one goods line of a listed order as public fields, and prints them for debugging.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class OrderListItemGoodsItemModel implements Serializable{

	public String fnId;
	public String fnOrderId;
	public String fnOrderNo;
	public String fnUserId;
	public String fnGoodsId;
	public String fnSkuId;
	/**
	 * fnCreateDate is a string while fnUpdateDate is a long, so the two dates need different
	 * handling when compared or shown.
	 */
	public String fnCreateDate;
	public long fnUpdateDate;
	public int fnQuantity;
	/**
	 * Amount and price are float but market price is double; mixing them in arithmetic widens to
	 * double, where a float such as 9.9f becomes 9.899999618530273.
	 */
	public float fnAmount;
	public String fnSkuName;
	public String fnAttrIdGroup;
	public String fnAttrNameGroup;
	public String fnAttrValueIdGroup;
	public String fnAttrValueNameGroup;
	public float fnPrice;
	public double fnMarketPrice;
	public String fnAttachment;
	public String fnAttachmentSnap;
	public String fnSpecId;
	public String fnSpecName;
	public int fnOrderType;
	public PGoods goods;

	/**
	 * Lists every field except fnSpecId and fnSpecName; goods is printed through its own toString,
	 * or as null.
	 */
	@Override
	public String toString() {
		return "OrderListItemGoodsItemModel [fnId=" + fnId + ", fnOrderId="
				+ fnOrderId + ", fnOrderNo=" + fnOrderNo + ", fnUserId="
				+ fnUserId + ", fnGoodsId=" + fnGoodsId + ", fnSkuId="
				+ fnSkuId + ", fnCreateDate=" + fnCreateDate
				+ ", fnUpdateDate=" + fnUpdateDate + ", fnQuantity="
				+ fnQuantity + ", fnAmount=" + fnAmount + ", fnSkuName="
				+ fnSkuName + ", fnAttrIdGroup=" + fnAttrIdGroup
				+ ", fnAttrNameGroup=" + fnAttrNameGroup
				+ ", fnAttrValueIdGroup=" + fnAttrValueIdGroup
				+ ", fnAttrValueNameGroup=" + fnAttrValueNameGroup
				+ ", fnPrice=" + fnPrice + ", fnMarketPrice=" + fnMarketPrice
				+ ", fnAttachment=" + fnAttachment + ", fnAttachmentSnap="
				+ fnAttachmentSnap + ", fnOrderType=" + fnOrderType
				+ ", goods=" + goods + "]";
	}
	
	
}

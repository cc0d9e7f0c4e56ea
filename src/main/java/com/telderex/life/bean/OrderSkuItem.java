/*
 * Holds one SKU record with stock counts, pricing, sale dates and attribute groups as public
 * fields, printed in full by toString. Nothing here computes or cross-checks values; each field
 * holds whatever was assigned.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class OrderSkuItem implements Serializable{
	
	public String fnId;
	public String fnSkuName;
	public String fnGoodsId;
	/**
	 * The five stock counts are separate ints; none is derived from another here, so a change to
	 * one does not update the others.
	 */
	public int fnTotalInQuantity;
	public int fnTotalOutQuantity;
	public int fnCurrentQuantity;
	public int fnNewestInQuantity;
	public int fnNewestOutQuantity;
	/**
	 * Only fnPrice is numeric; fnMarketPrice, fnCost and fnDiscount are strings, so arithmetic
	 * needs parsing, for example Double.parseDouble("12.50") gives 12.5, while a null string
	 * throws NullPointerException and an empty one NumberFormatException.
	 */
	public double fnPrice;
	public String fnMarketPrice;
	public String fnCost;
	public String fnDiscount;
	public String fnSkuCode;
	public String fnItemId;
	public String fnMerchantsId;
	public String fnIsUse;
	/**
	 * fnCreateDate and fnNewestInDate are longs while the other date fields are strings.
	 */
	public long fnCreateDate;
	public String fnUpdateDate;
	public String fnOnSaleDate;
	public String fnStartSaleDate;
	public String fnEndSaleDate;
	public String fnStatus;
	/**
	 * The attribute groups are stored as single strings and are not split or parsed here.
	 */
	public String fnAttrIdGroup;
	public String fnAttrNameGroup;
	public String fnAttrValueIdGroup;
	public String fnAttrValueNameGroup;
	public String fnAttrKeyGroup;
	public String fnAttrSaleGroup;
	public String fnAttrCommonGroup;
	public String fnLastAdmin;
	public String fnPayType;
	public String fnPayMaxScore;
	public String fnAttachment;
	public String fnAttachmentSnap;
	public String fnStockHouse;
	public long fnNewestInDate;
	public String fnNewestOutDate;
	public String fnSpecId;
	public String fnSpecName;
	/**
	 * Includes all thirty-nine fields in declaration order; nulls print as null.
	 */
	@Override
	public String toString() {
		return "OrderSkuItem [fnId=" + fnId + ", fnSkuName=" + fnSkuName
				+ ", fnGoodsId=" + fnGoodsId + ", fnTotalInQuantity="
				+ fnTotalInQuantity + ", fnTotalOutQuantity="
				+ fnTotalOutQuantity + ", fnCurrentQuantity="
				+ fnCurrentQuantity + ", fnNewestInQuantity="
				+ fnNewestInQuantity + ", fnNewestOutQuantity="
				+ fnNewestOutQuantity + ", fnPrice=" + fnPrice
				+ ", fnMarketPrice=" + fnMarketPrice + ", fnCost=" + fnCost
				+ ", fnDiscount=" + fnDiscount + ", fnSkuCode=" + fnSkuCode
				+ ", fnItemId=" + fnItemId + ", fnMerchantsId=" + fnMerchantsId
				+ ", fnIsUse=" + fnIsUse + ", fnCreateDate=" + fnCreateDate
				+ ", fnUpdateDate=" + fnUpdateDate + ", fnOnSaleDate="
				+ fnOnSaleDate + ", fnStartSaleDate=" + fnStartSaleDate
				+ ", fnEndSaleDate=" + fnEndSaleDate + ", fnStatus=" + fnStatus
				+ ", fnAttrIdGroup=" + fnAttrIdGroup + ", fnAttrNameGroup="
				+ fnAttrNameGroup + ", fnAttrValueIdGroup="
				+ fnAttrValueIdGroup + ", fnAttrValueNameGroup="
				+ fnAttrValueNameGroup + ", fnAttrKeyGroup=" + fnAttrKeyGroup
				+ ", fnAttrSaleGroup=" + fnAttrSaleGroup
				+ ", fnAttrCommonGroup=" + fnAttrCommonGroup
				+ ", fnLastAdmin=" + fnLastAdmin + ", fnPayType=" + fnPayType
				+ ", fnPayMaxScore=" + fnPayMaxScore + ", fnAttachment="
				+ fnAttachment + ", fnAttachmentSnap=" + fnAttachmentSnap
				+ ", fnStockHouse=" + fnStockHouse + ", fnNewestInDate="
				+ fnNewestInDate + ", fnNewestOutDate=" + fnNewestOutDate
				+ ", fnSpecId=" + fnSpecId + ", fnSpecName=" + fnSpecName + "]";
	}
	
	
	
	

	
}

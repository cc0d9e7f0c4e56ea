/*
 * Holds one stock-keeping unit with public fields for stock counts, prices, attribute groups,
 * payment options, images and dates. The counts are plain ints, and nothing in this class keeps
 * fnCurrentQuantity equal to total in minus total out or stops the totals from going down, as the
 * field comments state. Prices, discount and most dates are strings, while fnCreateDate and
 * fnNewestInDate are longs. The attribute group fields are delimited strings that this class
 * stores and never parses.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class Sku implements Serializable {
	// 主键ID
    public String fnId;
	// sku名称
    public String fnSkuName;
	// 商品ID
    public String fnGoodsId;
	// 累计入库量（只能增加，不能被减少）
    public int fnTotalInQuantity;
	// 累计出库量（只能增加，不能被减少）
    public int fnTotalOutQuantity;
	// 当前可用库存 = 累计入库量 - 累计出库量
    public int fnCurrentQuantity;
	// 最近一次入库数量
    public int fnNewestInQuantity;
	// 最近一次出库数量
    public int fnNewestOutQuantity;
	// sku销售价格
    public String fnPrice;
	// 市场价
    public String fnMarketPrice;
	// 成本价
    public String fnCost;
	// 折扣(0,100]
    public String fnDiscount;
	// sku编码
    public String fnSkuCode;
	// 所属项目ID
    public String fnItemId;
	// 所属企业Id
    public String fnMerchantsId;
	// 是否可用
    public String fnIsUse;
	// 创建时间
    public long fnCreateDate;
	// 更新时间
    public String fnUpdateDate;
	// 上架时间
    public String fnOnSaleDate;
	// 销售开始日期
    public String fnStartSaleDate;
	// 销售结束日期
    public String fnEndSaleDate;
	// 状态
    public String fnStatus;
	// 属性ID组合【多个以逗号隔开】
    public String fnAttrIdGroup;
	// 属性名称组合【与属性值依次对应】
    public String fnAttrNameGroup;
	// 属性值id组合【多个以逗号隔开】
    public String fnAttrValueIdGroup;
	// 属性值名称组合【与属性依次对应】
    public String fnAttrValueNameGroup;
	// 属性key组合【与属性依次对应】
    public String fnAttrKeyGroup;
	// 销售属性组合:属性id:属性值名称:属性key分号拼接【多个以分号隔开】
    public String fnAttrSaleGroup;
	// 自定义属性组合:属性id:属性值名称:属性key分号拼接【多个以分号隔开】
    public String fnAttrSelfGroup;
	// 通用属性组合:一个字符串JSON格式
    public String fnAttrCommonGroup;
	// 最后操作人员
    public String fnLastAdmin;
    /**
     * A delimited string of payment option codes, stored as is and never parsed here.
     */
    public String fnPayType;  //支持支付方式格式：0,1    0：FLORA券，1：在线支付",
    public String fnPayMaxScore;//支持FLORA券最大抵扣比例  0：可全额抵扣"
    public String fnAttachment; // 图片地址
    public String fnAttachmentSnap; // 图片地址
    public String fnStockHouse; // 仓库代码
    /**
     * A long, unlike fnNewestOutDate below, which is a String; the two need different handling
     * when compared.
     */
    public long fnNewestInDate; // 最近一次入库日期
    public String fnNewestOutDate; // 最近一次出库日期
	


	/**
	 * Lists every field, including the spec fields declared below it, because field order in the
	 * source does not limit access within the class.
	 */
	@Override
	public String toString() {
		return "Sku [fnId=" + fnId + ", fnSkuName=" + fnSkuName + ", fnGoodsId=" + fnGoodsId + ", fnTotalInQuantity="
				+ fnTotalInQuantity + ", fnTotalOutQuantity=" + fnTotalOutQuantity + ", fnCurrentQuantity="
				+ fnCurrentQuantity + ", fnNewestInQuantity=" + fnNewestInQuantity + ", fnNewestOutQuantity="
				+ fnNewestOutQuantity + ", fnPrice=" + fnPrice + ", fnMarketPrice=" + fnMarketPrice + ", fnCost="
				+ fnCost + ", fnDiscount=" + fnDiscount + ", fnSkuCode=" + fnSkuCode + ", fnItemId=" + fnItemId
				+ ", fnMerchantsId=" + fnMerchantsId + ", fnIsUse=" + fnIsUse + ", fnCreateDate=" + fnCreateDate
				+ ", fnUpdateDate=" + fnUpdateDate + ", fnOnSaleDate=" + fnOnSaleDate + ", fnStartSaleDate="
				+ fnStartSaleDate + ", fnEndSaleDate=" + fnEndSaleDate + ", fnStatus=" + fnStatus + ", fnAttrIdGroup="
				+ fnAttrIdGroup + ", fnAttrNameGroup=" + fnAttrNameGroup + ", fnAttrValueIdGroup=" + fnAttrValueIdGroup
				+ ", fnAttrValueNameGroup=" + fnAttrValueNameGroup + ", fnAttrKeyGroup=" + fnAttrKeyGroup
				+ ", fnAttrSaleGroup=" + fnAttrSaleGroup + ", fnAttrSelfGroup=" + fnAttrSelfGroup
				+ ", fnAttrCommonGroup=" + fnAttrCommonGroup + ", fnLastAdmin=" + fnLastAdmin + ", fnPayType="
				+ fnPayType + ", fnPayMaxScore=" + fnPayMaxScore + ", fnAttachment=" + fnAttachment 
				+ ", fnAttachmentSnap=" + fnAttachmentSnap + ", fnStockHouse=" + fnStockHouse + ", fnNewestInDate="
				+ fnNewestInDate + ", fnNewestOutDate=" + fnNewestOutDate + ", fnSpecId=" + fnSpecId + ", fnSpecName="
				+ fnSpecName + "]";
	}
	//规格
	public String fnSpecId;
	/**
	 * Both spec fields are public and unset by default, so they print as "null" until assigned.
	 */
	public String fnSpecName;


}

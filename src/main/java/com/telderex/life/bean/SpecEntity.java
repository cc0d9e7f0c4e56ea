/*
 * Holds one product specification, such as a colour or size option, together with the Sku it maps
 * to. fnIsUse is a primitive int, so it defaults to 0.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class SpecEntity implements Serializable{
	// 规格id
	public String fnId;
	// 规格名称 例如 颜色,尺码
	public String fnSpecName;
	// 商品Id
	public String fnGoodsId;
	// 商品名称
	public String fnGoodsName;
	// 排序字段
	public int fnSequence;
	// 是否可用 1为可用，0为不可用
	public int fnIsUse;
	// 创建时间
	public long fnCreateDate;

	public Sku sku;

	/**
	 * Nests the sku's own toString output, or "null" when no sku is set.
	 */
	@Override
	public String toString() {
		return "SpecEntity [fnId=" + fnId + ", fnSpecName=" + fnSpecName + ", fnGoodsId=" + fnGoodsId + ", fnGoodsName="
				+ fnGoodsName + ", fnSequence=" + fnSequence + ", fnIsUse=" + fnIsUse + ", fnCreateDate=" + fnCreateDate
				+ ", sku=" + sku + "]";
	}
	

}

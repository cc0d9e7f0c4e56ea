package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Package Name: com.telderex.life.bean
 * Description: 单独子主题信息 中的商品信息
 */
public class ShopThemeChild implements Serializable {


	// 主键ID
	public String fnId;
	// 主题ID
	public String fnThemeId;
	// 商品ID
	public String fnGoodsId;
	// 顺序
	public int fnSequence;
	// 创建时间
	public long fnCreateDate;
	// 主题=0,在售商品=1
	public String fnType;
	// 商品实体
	public OrderModel pGoods;

	/**
	 * Includes pGoods.toString(), so the output grows with the goods model.
	 */
	@Override
	public String toString() {
		return "ShopThemeChild [fnId=" + fnId + ", fnThemeId=" + fnThemeId + ", fnGoodsId=" + fnGoodsId
				+ ", fnSequence=" + fnSequence + ", fnCreateDate=" + fnCreateDate + ", fnType=" + fnType + ", pGoods="
				+ pGoods + "]";
	}
	
	
}

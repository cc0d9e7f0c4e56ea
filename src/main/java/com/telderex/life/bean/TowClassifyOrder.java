/*
 * Goods entry with id, name, selling and market prices, stock flag and link.
 */
package com.telderex.life.bean;

public class TowClassifyOrder {
	public String goodsId;
	public String goodsName;
	public double price;// 卖价
	public double marketPrice;// 市场价
	public boolean outOfSku;// 是否缺货
	public String url;
}

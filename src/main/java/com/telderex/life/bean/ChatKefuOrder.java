package com.telderex.life.bean;

/**
 * 自定义消息的订单的Model
 */
public class ChatKefuOrder {

	public String orderId;// 订单ID
	public String orderNo;// 订单号
	public String title;// 订单标题
	public String content;// 订单内容
	public String imgUrl;// 订单图片
	public String customerNo;// 自定义人员ID
	/**
	 * The only numeric field. It defaults to 0 when absent.
	 */
	public int unReadCount; // 未读数量
	public String date;// 日期

}

package com.telderex.life.bean;

import java.util.List;

/**
 * Public-field order summary. It has no Serializable, so it cannot go into an Intent or Bundle as
 * a Serializable extra.
 */
public class MyOrder {
	public String orderId;
	public String orderNo;
	public String merchantName;
	public int orderStatus;
	/**
	 * The code list in this comment belongs to orderStatus; statusName holds the display text.
	 */
	public String statusName;/*0待付款、10待发货、20待收货、30已完成、-1已取消、-3已关闭*/
	public int orderType;/*0 购买商品、1 购买课程、2 VIP年费、3租金*/
	public int quantity;
	public double totalPrice;
	public double expressPrice;
	public int orderIntegral;//我的积分统计  经验数值
	public long timeleft;
	public long timestamp;

	/**
	 * orderPrice, totalPrice and expressPrice are separate doubles with no sum checked here. Use
	 * rounding before showing money.
	 */
	public double orderPrice;

	public boolean requiredPayment;	//是否需要支付

	public List<GoodsListEntity> goodsList;
	
	//聚水潭订单
	public String  expressCode;//(物流省编码)
	public String  companyCode;//(物流公司简称)
	public String  createTimeText;//(创建时间)
	/**
	 * The order version decides which of the fields below are filled, and verErrorMsg carries the
	 * message when it does not match.
	 */
	public int  orderVer; //订单版本 	0 聚水潭订单 1自定义订单
	public double goodsIntegral;// (商品积分 主要显示判断商品积分 0)
	public String verErrorMsg;//(订单版本错误提示消息)

	/**
	 * This item type is separate from MyOrderDetails.GoodsListEntity, so a change to one is not
	 * seen by the other.
	 */
	public static class GoodsListEntity {
		public String goodsId;
		public String goodsImageSnap;
		public String goodsName;
		public double goodsPrice;
		public int quantity;
		public double goodsMarketPrice;
 		// 增加套标显示
		public String specOneText;/* 主套标 示例:A、B、C、D*/
		public String specTwoText;/*副套标 示例:A、B、C、D*/

		public double goodsIntegral;
	}
	
}

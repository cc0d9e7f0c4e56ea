package com.telderex.life.bean;

import java.util.List;

/**
 * Detail view of one order. Its type code list differs from MyOrder's, so those codes must not
 * be shared between the two classes.
 */
public class MyOrderDetails {
	public String orderNo;
	public int orderStatus; /*0待付款 10待发货 20待收货 30已完成 -1已取消 -3已关闭*/
	public long timeleft;
	public long timestamp;	//下单时间
	public double orderPrice;	
	public int orderType;	/*0预留 1课程订单 2vip年费订单*/
	public double totalPrice;	
	public double expressPrice;  
	public String remarks;		/*订单留言*/

	public boolean shareable;		//是否能分享
	public String shareTitle;		//分享标题
	public String shareDescription;	//分享描述
	public String shareUrl;			//分享URL
	public String shareIconImg;		//分享小Icon图片
	
	public boolean requiredPayment;	//是否需要支付
	
	public String payType;		/*支付方式 1线下转账*/
	public int orderIntegral;  /*赠送经验数值*/
	public String customerHotline; /*消费者热线电话*/
	//订单删除第一次弹出框
	public String popupBackgroundImg;
	public String popupContent;

	//优惠券名称
	public String couponTitle;
	//优惠券金额
	public double discountPrice;
	//物流信息
	public String expressStatus; //物流状态
	/**
	 * Already formatted text that includes the weekday; it cannot be parsed back as a plain date.
	 */
	public String arrivalDate; //到货时间   格式化为包含星期数据的文本
	public String expressCode;
	public String companyCode;
	public String expressCompany; //物流公司名称
	/**
	 * Controls whether arrivalDate is shown at all.
	 */
	public boolean selectArrivalData; //是否展示预计到货时间
	public String verErrorMsg;//(订单版本错误提示消息)	
	//发票信息
	public AddressEntity invoiceAddress; //发票收货人信息
	public String invoiceTitle; // 发票抬头
	public boolean selectNeedInvoice;//是否需要发票
	public boolean anonymous;//发票为匿名
	/**
	 * Codes here read differently from MyOrder.orderVer, even though the field name is the same.
	 */
	public int orderVer;//订单版本 0不匹配订单 1匹配订单 2未知 订单状态问题
	public AddressEntity receiptAddress; // 收货地址
	/**
	 * Held as a String, so any arithmetic needs parsing first.
	 */
	public String totalQuantity;  // 总共件数
	public List<GoodsListEntity> goodsList;
	
	public static class GoodsListEntity {
		public String goodsId;
		public String goodsImageSnap;
		public String goodsName;
		public double goodsPrice;
		public double goodsMarketPrice;
		public int quantity; 
 		// 增加套标显示
		public String specOneText;/* 主套标 示例:A、B、C、D*/
		public String specTwoText;/*副套标 示例:A、B、C、D*/

		public double goodsIntegral;//   商品积分相关

	}
	


}

/*
 * Payment bill fields, with a nested OptionalBean that groups order, payment and customer
 * identifiers plus an integer orderIntegral.
 */
package com.telderex.life.bean;

public class ActivityPayBean {

	public int bill_timeout;
	public String bill_no;
	public String channel;
	public String title;
	public int total_fee;
	public OptionalBean optional;

	/**
	 * Static nested class, so it can be created without an enclosing ActivityPayBean.
	 */
	public static class OptionalBean {

		public String customerId;
		public String orderVersion;
		public String orderId;
		public int orderIntegral;
		public String paymentNo;
		public String paymentId;
		public String business;
		public String customerNo;
	}

}

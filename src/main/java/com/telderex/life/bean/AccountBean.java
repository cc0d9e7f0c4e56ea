/*
 * Plain holder of account profit and user caption values, every field a public String.
 */
package com.telderex.life.bean;

public class AccountBean {

	public String userHeadIcon;
	public String toAccountProfit;
	public String historicalProfit;
	public String toAccountMemberDays;
	public String userCaption;
	public String notToAccountProfit;
	public String profitInfomation;

}

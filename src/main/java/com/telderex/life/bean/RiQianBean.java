package com.telderex.life.bean;

public class RiQianBean {
    /**
     * checkInTitle : 当日领取1分3Life勋章 积分 FLORA券
     * checkInAlert : false
     * shareDescription : 日签描述：领取1分，3Life勋章，钱包积分，FLORA券优惠券，超值结缘价616元
     * shareTitle : 日签分享：参加【日-签-得-好礼】领取1分，3Life勋章，钱包积分，FLORA券优惠券，超值结缘价616元。
     */

    public String checkInTitle;
    /**
     * Boxed, so callers must handle null before using it as a condition.
     */
    public Boolean checkInAlert;
    public String shareImage;
    public String coverImage;
    public String shareDescription;
    public String shareTitle;
    public String shareIcon;
}

/*
 * Snapshot of the signed-in user's profile, account flags, point balances and pending order and
 * activity counts, kept in public fields with no logic.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public String customerHead;
    public String customerName;
    public String headImg;
    public String userName;
    public String customerDesc;
    public int level;

    //账户绑定状态
    public boolean accountBindStatus;
    //会员资格标识位
    public boolean isMembership;
    //是否显示邀请新会员按钮
    public boolean displayInviteJoinMember;
    //邀请新会员提示内容
    public String inviteJoinMemberContent;

    //用户权益详情的链接
    public String memberDetail;

    //是否是推广大使
    public boolean isAgent;
    /**
     * Boxed, as is vip below, so both may be null when absent; unboxing either into a primitive
     * then throws NullPointerException.
     */
    public Integer userWelfare;

    //花瓣数
    public int userPetal;
    //积分数
    public int userIntegral;
    //信用分
    public int userCredit;

    //赞助商身份标识符
    public boolean isSponsor;

    //未读的消息数
    public int unReadInformationCount;
    //待处理的活动数
    public int userActiveActivityCount;
    //待支付的订单数
    public int waitPayOrderCount;
    //待发货的订单数
    public int waitSendOrderCount;
    //待收货的订单数
    public int waitReceiveOrderCount;

    //是否开通会员
    public Boolean vip;
    //是否需要信用分认证
    public boolean requireCreditVerified;

    public boolean displayProfit;

    public boolean scanQrCode;
}

package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Package Name: com.telderex.life.bean
 * Description: 研TIME邀请好友信息
 */
public class ResearchInviteBean implements Serializable{



    /**
     * message : 未参加活动
     * joinTime : 参加研TIME时间:2017年08月07日
     * status : false
     * information : 2017-08-07 16:07:00
     * userHeadIcon : http://img5.imgtn.bdimg.com...jpg
     * bindInfo : ["2017年08月07日 某用户 绑定了您的邀请"]
     * contents : ["参加本次研TIME活动以来，共计邀请15位朋友。","15位朋友已全部绑定"]
     * bonusDate : 2017年08月07日
     * bonusCaption : 微信钱包
     * bonusStatus : 待发放
     * bonusAmount : 100.00
     * rewardAmount : ￥100.00
     */

    public String message;
    public String joinTime;
    /**
     * Boxed Boolean; null is possible and unboxing it throws.
     */
    public Boolean status;
    public String information;
    public String userHeadIcon;
    public String bonusDate;
    public String bonusCaption;
    public String bonusStatus;
    /**
     * Amount kept as a string like "100.00" so no rounding happens on the client.
     */
    public String bonusAmount;
    public String rewardAmount;
    public String bonusUserName;
    public List<String> bindInfo;
    public List<String> contents;


    public int colorStatus;
}

/*
 * Carries the data for one certified department page in a single serializable object: header info,
 * tag list, explanation texts, notice and its edit permission, and month and total rankings as
 * BureauRankBean values. Most fields are public and set directly; the setters and the getter each
 * wrap a single field.
 */
package com.telderex.life.mainbean;

import java.io.Serializable;
import java.util.List;

public class BureauBean implements Serializable {
    //1.认证部门头部数据返回实体
    public String icon, name, agreementName, explainDesc, commanderNo, commander,
            commanderId, price, bannerUrl, pageHeaderImgUrl, rcbId, termOfValidity, createUrl;
    public int totalMemberCount, totalMemberLimit, waitJoin;
    public String enterpriseVerTip;
    //部门等级用于显示某级部门，不能用于区分是否是部门，区分是否是部门请看type字段
    public int level, type, upgradeLevelScore;
    /**
     * bindStatus, isCommander and canModifyNotice are Boolean wrappers and may be null, so
     * unboxing them into a boolean throws NullPointerException.
     */
    public Boolean bindStatus;
    public String signImgUrl;//用于升级的图片

    //2.认证部门头部标签返回实体
    public List<String> bedges;

    //3.认证部门说明返回实体
    public String explainFirstTitle, explainSecondTitle;
    public List<String> firstExplains, secondExplains;

    //4.认证部门管理员
    public Boolean isCommander;//当前登录用户是否为部门管理员

    //5.认证部门公告
    public String notice;
    public Boolean canModifyNotice;//当前登录用户公告编辑权限

    //6.认证部门月榜
    public String firstCue, secondCue;
    public BureauRankBean monthRank;

    public boolean isMaxLevel;//当前认证部门是否为最高级头前认证部门

    public BureauRankBean userMonthRank;
    public BureauRankBean userTotalRank;

    //7.认证部门总榜
    public BureauRankBean totalRank;

    //8.入驻结果信息
    /**
     * 根据签署协议成功或者失败判断UI
     */
    public String noticeNoPassReason;


    //认证部门的图标与角标
    public boolean choose;//在collections里判断和谁不是同一个图标

    /**
     * Builds an icon-only entry: every field except icon and choose keeps its default of null,
     * zero or false.
     */
    public BureauBean(String icon, boolean choose) {
        super();
        this.icon = icon;
        this.choose = choose;
    }

    //设置图标角标
    public void setChoose(boolean choose) {
        this.choose = choose;
    }


    public void setCanModifyNotice(Boolean canModifyNotice) {
        this.canModifyNotice = canModifyNotice;
    }

    public Boolean getCanModifyNotice() {
        return canModifyNotice;
    }
}

/*
 * Pairs one announcement image URL with its text; both start null.
 */
package com.telderex.life.bean;

public class OrderAnnouncementBean {
    public String bulletinImage;  //(购买商品结果提交页滚动公告图片url)
    public String bulletinText; //(购买商品结果提交页滚动公告文本)

}

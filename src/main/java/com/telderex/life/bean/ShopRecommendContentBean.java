/*
 * Holds one recommended target as five strings: image, id, title, type and URL.
 */
package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 * Description: 商城的在家推荐存放的商品信息
 */
public class ShopRecommendContentBean {
    public String targetImg;
    public String targetId;
    public String targetTitle;
    public String targetType;
    public String targetUrl;
}

package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 * Description: 商城中展示图片详细事件bean
 */
public class ShopImgDetail {

    public String url;
    public String jumpId;
    public String type;
    public String title;
    public String imageUrl;
}

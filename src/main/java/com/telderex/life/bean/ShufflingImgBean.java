package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Package Name: com.telderex.life.bean
 * Description: Tab首页轮播图片bean
 */
public class ShufflingImgBean implements Serializable {


    /**
     * type : undefined
     * id : 649
     * imageUrl : /upload/xTIMECenter/wxstore/banner/0.jpg
     * title : Flora研tIME
     * secondTitle : 研TIME-高端私享商学院
     * coverImage : /upload/xTIMECenter/wxstore/banner/0.jpg
     * beginTimestamp : 2017/03/19 15:15
     * teacher : 晚上 7:00 - 8:00
     * url :
     * labelVal : 1
     * jumpId : 252
     * groupId :
     * jumpParam :
     */



    public String id;
    public String imageUrl;
    public String title;
    public String secondTitle;
    public String coverImage;
    /**
     * Display string such as "2017/03/19 15:15", not a timestamp, so it cannot be compared as
     * time.
     */
    public String beginTimestamp;
    public String teacher;
    public String url;
    public String type;
    public String jumpId;
    /**
     * int here, so the server must send a number or a numeric string.
     */
    public int labelVal;
    public String groupId;
    public String jumpParam;


}

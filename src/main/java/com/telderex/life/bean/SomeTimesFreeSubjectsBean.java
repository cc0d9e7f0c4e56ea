package com.telderex.life.bean;

import java.text.DecimalFormat;

/**
 * Package Name: com.telderex.life.bean
 * Description: 某次免费的课程bean
 */
public class SomeTimesFreeSubjectsBean {



    /**
     * id : 78
     * title : 大人小人
     * content : 专业上讲，今天我们说一期小的：疏散。
     * imgUrl : upload/65/mediaTemp/2ee9ad3c-9dd7-4536-a06d-51fb2a80c58f.png
     * videoUrl : FavCVFkqS5EtIPVM4bXb1i4_F6t2BrvhklV99LiDbzLCxELSpgaa_70.mp3
     * teacherIcon : upload/65/headImg/4c74bb47-29a2-4e6c-87f0-acdba548673f.jpg
     * teacherTitle :
     * teacherHornor :
     * teacherIntro : 　擅长运营管理、自我认知与成长、优势解码、美容。
     * ldSize : 960000
     * sdSize : 720000
     * price : 3000.0
     * someTimesFree : false
     * isComplete : false
     * typeName : 专题分享
     * login : false
     * loginMsg :
     * loginMsg1 :
     * readCount : 254
     * varReadCount : 254
     * creatTimeString : 03-22 19:33
     * expireTime : 人数：0人
     * expirationTime : null
     * caption : $^+cZLBzi^.dvF_p$$!7VycyEAXLBY9u0nX
     * vip : false
     * buy : false
     * teacherId : 0
     */

    public String id;
    public String title;
    public String content;
    public String imgUrl;
    public String videoUrl;
    public long ldSize;
    public long sdSize;
    /**
     * Raw number, e.g. 3000.0; formatting for display goes through getPrice.
     */
    public double price;
    public Boolean someTimesFree;
    public Boolean isComplete;
    public String typeName;
    public Boolean login;
    public String loginMsg;
    public String loginMsg1;
    public long readCount;
    public String varReadCount;
    public String expireTime;
    public String expirationTime;
    public String caption;
    public Boolean vip;
    public Boolean buy;
    public String coverImage;

    public int teacherId;
    public String teacher;
    public String teacherIcon;
    public String teacherTitle;
    public String teacherHornor;
    public String teacherIntro;

    /**
     * Primitive client flag starting false, separate from the boxed buy that the server sends.
     */
    public boolean isBuy = false;
    public String purchaseVideoBtn;
    public String tipTextSell;
    public String popupTipTextMembership;
    public String popupTipTextVideo;

    public int assignmentCount;
    /**
     * 是否有权查看
     */
    public Boolean userLock;

    /**
     * Formats the argument, not the field, always with two decimals: 3000.0 gives "3000.00" and
     * 3.456 gives "3.46" under the default HALF_EVEN rounding.
     */
    public String getPrice(double price){
        return new DecimalFormat( "0.00" ).format(price);
    }

}

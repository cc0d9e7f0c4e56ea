package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 */
public class TanchuanBean {

    /**
     * customerId : 21
     * content : 拥有3LiFE大讲堂的金牌会员资格
     * backgroundImg : upload/changshiImg/gold3.png
     * serialCode : 1
     */

    public String customerId;
    public String content;
    public String backgroundImg;
    /**
     * String, though the sample value is numeric.
     */
    public String serialCode;
}

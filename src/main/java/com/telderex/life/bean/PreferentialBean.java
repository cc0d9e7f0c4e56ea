package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 * Description: 优惠券bean
 */
public class PreferentialBean {

    /**
     * {
     *     "kind": "0",  优惠券类型说明
     *     "labelVal": "10",
     *     "title": "10元优惠券",
     *     "serialCode": 8888, 优惠券ID，用于领券
     *     "expiredDate": "2017-04-28 16:43",
     *     "minusAmount": 10,
     *     "labelTxt": "元"
     * }
     */
    public int labelVal;

    public String title;

    public String serialCode;

    public String expiredDate;

    public String labelTxt;

    public int minusAmount;

    public String kind;

    /**
     * Range 0 to 2 as listed; other values have no meaning here.
     */
    public int status;  //优惠券状态说明 ，0表示优惠券不存在，1表示优惠券未被领取，2表示优惠券被领取

    public boolean isReceived;  //是否领取
}

package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Package Name: com.telderex.life.bean
 * Description: 支付单信息
 */
public class PayMentBean implements Serializable{

    /**
     * paymentNo : 1029313122423222
     */

    public String paymentNo;

}

package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 * Description: 消息的条数包括未读
 */
public class SysNoReadMessage {

    /**
     * unReadSysInformationCount : 15
     * unReadAttentionCount : 10
     * unReadCommentCount : 20
     * unReadApointCount : 25
     * unReadUserCustomerServiceNewsCount : 29
     */

    public int unReadSysInformationCount;
    public int unReadAttentionCount;
    public int unReadCommentCount;
    public int unReadApointCount;
    public int unReadUserCustomerServiceNewsCount;
}

/*
 * Holds the text and countdown values of a group buy, with expireSecond an int and the rest
 * strings.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class GroupBuyDetailBean implements Serializable {
    public String content;
    public String rules;
    public int expireSecond;
    public String expire;
    public String diff;
    public String status;
}

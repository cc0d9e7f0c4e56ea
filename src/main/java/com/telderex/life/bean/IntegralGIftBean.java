package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Integral gift state; fields are public and there are no accessors.
 */
public class IntegralGIftBean implements Serializable {
    /**
     * id : 0
     * subscribe : true
     * receive : true
     * count : 0
     * receiveCount : 0
     * amount : 0
     * everyAmount : 0
     * articleAuthorName : articleAuthorName
     * articleAuthorHeadImg : articleAuthorHeadImg
     * articleAuthorSendWord : articleAuthorSendWord
     * appVersionCheck : true
     */

    public int id;
    /**
     * The sample sends "subscribe" and "receive"; these is-prefixed names map only if the mapper
     * strips the prefix.
     */
    public boolean isSubscribe;
    public boolean isReceive;
    public int count;
    public int receiveCount;
    public int amount;
    public int everyAmount;
    public String articleAuthorName;
    public String articleAuthorHeadImg;
    public String articleAuthorSendWord;
    public boolean appVersionCheck;
}

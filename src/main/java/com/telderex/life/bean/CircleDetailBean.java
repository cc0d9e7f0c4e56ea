/*
 * Post detail record with two author blocks, counters, an image list and nullable Boolean flags;
 * only collect, appoint and subscribe have setters, and each just overwrites the field as given.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, along with the nested author beans.
 */
public class CircleDetailBean implements Serializable{

    public int commentCount;
    public int appointCount;
    /**
     * TalkAuthorBean and BbsAuthorBean hold identical fields but are separate types, so one cannot
     * be assigned to the other.
     */
    public TalkAuthorBean talkAuthor;
    public String createDate;
    /**
     * Flags are boxed, so each stays null until set, and unboxing it then throws
     * NullPointerException.
     */
    public Boolean hotTalk;
    public String content;
    public Boolean subscribe;
    public BbsAuthorBean bbsAuthor;
    public int collectCount;
    public Boolean recommend;
    public String title;
    public int readCount;
    public String id;
    public Boolean appoint;
    public List<String> imgList;
    public Boolean collect;

    public void setCollect(Boolean collect) {
        this.collect = collect;
    }

    public void setAppoint(Boolean appoint) {
        this.appoint = appoint;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public static class TalkAuthorBean implements Serializable {

        public String signature;
        public String auth;
        public String customerId;
        public String userName;
        public String headImg;
    }

    public static class BbsAuthorBean implements Serializable {

        public String signature;
        public String auth;
        public String customerId;
        public String userName;
        public String headImg;
    }
}

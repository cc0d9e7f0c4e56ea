/*
 * List entry for a post, Serializable along with its nested author; flags are nullable Booleans
 * and only collect and appoint have setters.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class CircleListBean implements Serializable{

    public int appointCount;
    public BbsAuthorBean bbsAuthor;
    public Boolean collect;
    public String createDate;
    public int collectCount;
    public String content;
    public String title;
    public Boolean hotTalk;
    public String id;
    public int commentCount;
    public int type;
    public Boolean recommend;
    public Boolean appoint;
    public int readCount;
    public List<String> imgList;
    /**
     * Kept as a second list beside imgList; nothing here ties their lengths or order together.
     */
    public List<String> bigImgList;

    public void setCollect(Boolean collect) {
        this.collect = collect;
    }

    public void setAppoint(Boolean appoint) {
        this.appoint = appoint;
    }

    /**
     * Same field names as CircleDetailBean's author types but a distinct class, so values must be
     * copied field by field between them.
     */
    public static class BbsAuthorBean implements Serializable{

        public String signature;
        public String auth;
        public String userName;
        public String headImg;
        public String customerId;
    }
}

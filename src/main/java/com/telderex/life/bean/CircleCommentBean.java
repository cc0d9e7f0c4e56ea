/*
 * Serializable comment record whose nested AuthorViewBean is Serializable too, so the whole
 * comment can be serialized; only appoint has a setter.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class CircleCommentBean implements Serializable{

    public AuthorViewBean authorView;
    public String commentId;
    public String createDate;
    /**
     * Boxed Booleans default to null rather than false until assigned.
     */
    public Boolean appoint;
    public Boolean king;
    public String content;
    public String toUserName;
    public Boolean recommend;
    public int appointCount;
    public int type;

    public void setAppoint(Boolean appoint) {
        this.appoint = appoint;
    }

    public static class AuthorViewBean implements Serializable{

        public String signature;
        public String auth;
        public String customerId;
        public String userName;
        public String headImg;
    }
}

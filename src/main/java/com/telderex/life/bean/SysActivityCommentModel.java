package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Package Name: com.telderex.life.bean
 * Description: 活动评论回复bean
 */
public class SysActivityCommentModel implements Serializable{


    /**
     * hasAppoint : 1
     * content : 一面卵雕？回复你雕不了
     * actCommentId : 4
     * appoint : 1
     * actId : 1
     * createDate : 2017-06-01 11:40:10
     * writer : {"customerId":55,"customerHead":"upload/55/customerPhoto/3c2794f1-75c1-48e1-98ea-b72d2635bd3b.jpg","customerName":"示例用户"}
     * toUser : {"customerId":55,"customerHead":"upload/55/customerPhoto/33333333333333333333333333333333333333333333333333333","customerName":"示例用户"}
     */

    public int hasAppoint;
    public String content;
    public String actCommentId;
    public int appoint;
    public String actId;
    public String createDate;
    /**
     * Nested user objects are parsed from the "writer" and "toUser" JSON objects.
     */
    public UserModel writer;
    public UserModel toUser;




}

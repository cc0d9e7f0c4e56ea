/*
 * Circle list entry with an id and an image URL, both strings.
 */
package com.telderex.life.bean;

/**
 * 圈子列表实体
 */
public class CommunityListBean {
    public String id;
    public String imgUrl;
}

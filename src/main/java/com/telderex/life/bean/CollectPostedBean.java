/*
 * Serializable favorited-item record; type is an int, whereas commentCount is stored as a String.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * 收藏的帖子／资讯
 */
public class CollectPostedBean implements Serializable {
	
	public int type;
	
	public String imgUrl;
    public String id;
    public String content;
    public String title;
    public String createDate;
    public String commentCount;
    public String circleName;
}

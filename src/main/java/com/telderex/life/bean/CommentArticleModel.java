/*
 * Comment record holding text, ids, a writer and a target UserModel, and integer appoint and
 * recommend values; every field is private and reached through a plain getter and setter, and
 * toString prints them all.
 */
package com.telderex.life.bean;

/**
 * 一级评论的ViewModel
 */
public class CommentArticleModel {
	private String bbsId;// 社区帖子ID
	private String content;// 内容
	private String createDate;
	private String id;// 评论ID

	/**
	 * writer and toUser may stay null; toString then prints null for them instead of failing.
	 */
	private UserModel writer;
	private UserModel toUser;

	/**
	 * isAppoint and recommend are ints, not booleans, so they accept any integer value.
	 */
	private int isAppoint;
	public int getAppointNum() {
		return appointNum;
	}

	public void setAppointNum(int appointNum) {
		this.appointNum = appointNum;
	}

	/**
	 * Declared after its accessors, which Java allows because field order inside a class does not
	 * affect access.
	 */
	private int appointNum;
	private int recommend;

	public int getIsAppoint() {
		return isAppoint;
	}

	public void setIsAppoint(int isAppoint) {
		this.isAppoint = isAppoint;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public String getBbsId() {
		return bbsId;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public UserModel getToUser() {
		return toUser;
	}

	public void setToUser(UserModel toUser) {
		this.toUser = toUser;
	}

	public UserModel getWriter() {
		return writer;
	}

	public void setWriter(UserModel writer) {
		this.writer = writer;
	}

	@Override
	public String toString() {
		// appointNum is wrapped in quotes here although it is an int, while isAppoint and
		// recommend are not.
		return "CommentArticleModel{" +
				"appointNum='" + appointNum + '\'' +
				", bbsId='" + bbsId + '\'' +
				", content='" + content + '\'' +
				", createDate='" + createDate + '\'' +
				", id='" + id + '\'' +
				", isAppoint=" + isAppoint +
				", recommend=" + recommend +
				", toUser=" + toUser +
				", writer=" + writer +
				'}';
	}
}

/*
 * User profile record, Serializable along with its list of ContentItem entries; most fields are
 * public and read directly, and only a few have getter and setter pairs that just read or
 * overwrite the field.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class AuthorEntity implements Serializable{

	public String newAuth;
	public String id;
	public String headImg;
	public String auth;
	public String content;
	/**
	 * Serializing this object also writes every ContentItem in the list; a non-Serializable
	 * element would make that fail with NotSerializableException.
	 */
	public List<ContentItem> listContent;

	public String userName;
	public String email;
	public String mobile;
	public String terminal;
	public String realName;
	public String password;
	public String newPassword;
	public String createDate;
	public String j_PUSH_CODE;
	public String identity;
	public String sex;
	public String city;
	public String state;
	public String market;
	public String token;
	/**
	 * Two booleans declared together; both default to false, and dingYue has isDingYue and
	 * setDingYue accessors.
	 */
	public boolean jian,dingYue;
	public String occupation;
	/**
	 * These ints default to 0 when absent; subscibeNum alone has accessors.
	 */
	public int level,subscibeNum,integral;
	public int isAddress, mySubscibeNum;
	public int occSelected;
	public String imQQ,imWeibo,imWeixin;
	public String uplevelPercent;


	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSubscibeNum() {
		return subscibeNum;
	}

	public void setSubscibeNum(int subscibeNum) {
		this.subscibeNum = subscibeNum;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public boolean isDingYue() {
		return dingYue;
	}

	public void setDingYue(boolean dingYue) {
		this.dingYue = dingYue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNewAuth() {
		return newAuth;
	}

	public void setNewAuth(String newAuth) {
		this.newAuth = newAuth;
	}
}

/*
 * Profile of the signed-in user. easemobName, easemobPassWord and no are public and writable
 * directly. Among the private fields only userName, sex, birthday, city, occupation and content
 * have setters, so id, token, mobile, integral and the flags change only by replacing the object.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserModel implements Serializable {

    public String easemobName;
    /**
     * Public field, so any code holding the object can read or overwrite it without an accessor.
     */
    public String easemobPassWord;
    public String no;

    private String id;
    /**
     * token has no setter; a new token means a new UserModel, and code holding the old object
     * keeps the old token.
     */
    private String token;
    private String userName;
    private String headImg;
    private String mobile;
    private String sex;
    private String birthday;
    private String city;
    private String occupation;
    private String content;
    /**
     * An int with no setter, so a changed value appears only after a new object is loaded.
     */
    private int integral;
    private String imQQ;
    private String imWeibo;
    private String imWeixin;
    private boolean gag;
    private boolean scanQrCode;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIntegral() {
        return integral;
    }

    public String getImQQ() {
        return imQQ;
    }

    public String getImWeibo() {
        return imWeibo;
    }

    public String getImWeixin() {
        return imWeixin;
    }

    public boolean isGag() {
        return gag;
    }

    public boolean isScanQrCode() {
        return scanQrCode;
    }
}

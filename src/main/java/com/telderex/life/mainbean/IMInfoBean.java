/*
 * Holds one user's IM login details (account name, IM name and password, avatar) with a mute flag,
 * each reachable through a getter and setter pair as well as the public field.
 */
package com.telderex.life.mainbean;

import java.io.Serializable;

public class IMInfoBean implements Serializable {

    public String customerId;//	用户id
    public String userName;//	用户帐号名字
    public String easemobName;//	IM名字
    public String headImgUrl;//	用户头像
    public String easemobPassWord;//	IM 密码
    /**
     * Nullable; getGag returns it as is, so a caller testing it as a boolean must check for null
     * first.
     */
    public Boolean isGag;

    /**
     * Named getGag and setGag rather than after the field, so bean-style tools see the property as
     * gag.
     */
    public Boolean getGag() {
        return isGag;
    }

    public void setGag(Boolean gag) {
        isGag = gag;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEasemobName() {
        return easemobName;
    }

    public void setEasemobName(String easemobName) {
        this.easemobName = easemobName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getEasemobPassWord() {
        return easemobPassWord;
    }

    public void setEasemobPassWord(String easemobPassWord) {
        this.easemobPassWord = easemobPassWord;
    }
}

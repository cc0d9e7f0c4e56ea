/*
 * Read-only entry of a welfare list: brand, logo and QR code image URLs, class info, address,
 * expiry and footer text. expireDate is a string, so any expiry check must parse it; nothing here
 * compares it with the current time.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class WelfareListBean implements Serializable {

    private String address;
    private String brand;
    private String classId;
    private String classTitle;
    private String expireDate;
    private String feature;
    private String footer;
    private String id;
    private String logoImgUrl;
    private String qrcodeImgUrl;
    private String teacher;
    /**
     * displayQrcode and qrcodeImgUrl are independent: the flag can be false while a URL is
     * present, or true with a null URL.
     */
    private boolean displayQrcode;
    private boolean isUse;
    /**
     * classType is a bare int code; this class defines no constants for it.
     */
    private int classType;

    public String getAddress() {
        return address;
    }

    public String getBrand() {
        return brand;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFeature() {
        return feature;
    }

    public String getFooter() {
        return footer;
    }

    public String getId() {
        return id;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public String getQrcodeImgUrl() {
        return qrcodeImgUrl;
    }

    public String getTeacher() {
        return teacher;
    }

    public boolean isDisplayQrcode() {
        return displayQrcode;
    }

    public boolean isIsUse() {
        return isUse;
    }

    public int getClassType() {
        return classType;
    }
}

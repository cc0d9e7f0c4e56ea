/*
 * Describes one pushed image with its jump button, link and display settings, plus a count of
 * times shown and a current count. Equality and hashing depend only on fnId, so in a HashSet or
 * HashMap two instances with the same id count as one, whatever their other fields hold.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Package Name: com.telderex.life.bean
 * Description: 推图bean
 */
public class PushPageBean implements Serializable {

    /**
     * fnType : 1
     * fnId : e48be37d-f429-4825-8935-f1235329ced7
     * fnImgUrl : /upload/3/event/a06a0715-759f-4db0-9eb3-8ff0d0954270.png
     * fnJumpButtonTxt :
     * fnJumpLinkUrl :
     * fnEnableButton : true
     */

    public int fnType;
    public String fnId;
    public String fnImgUrl;
    public String fnJumpButtonTxt;
    public String fnJumpLinkUrl;
    /**
     * Boxed Boolean, so an unset value is null rather than false.
     */
    public Boolean fnEnableButton;

    public int fnJumpType;
    public String fnJumpParam;
    public int fnColorType;

    public String fnImageUrl;
    public int fnShowNum;  //展示次数

    public PushPageBean() {
    }
    /**
     * Sets only these four fields; fnImageUrl is filled here, not fnImgUrl, and every other field
     * keeps its default.
     */
    public PushPageBean(String fnId, String fnImageUrl, int fnShowNum, int currentCount) {
        this.fnId = fnId;
        this.fnImageUrl = fnImageUrl;
        this.fnShowNum = fnShowNum;
        this.currentCount = currentCount;
    }
    public String getFnId() {
        return fnId;
    }

    /**
     * Two beans are equal when both fnId values are null or the ids are equal strings. Counts,
     * URLs and types are ignored, so beans with the same id but different counts compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushPageBean)) {
            return false;
        }
        PushPageBean that = (PushPageBean) o;
        if (fnId != null ? !fnId.equals(that.fnId) : that.fnId != null) {
            return false;
        }
        return true;
    }

    /**
     * Agrees with equals: equal ids give equal hashes, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return fnId != null ? fnId.hashCode() : 0;
    }

    /**
     * Mutable and left out of equals and hashCode, so changing it does not move an instance in a
     * hash-based collection.
     */
    public int currentCount;

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }
}

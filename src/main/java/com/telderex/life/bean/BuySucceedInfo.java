/*
 * Bean returned after a successful purchase: share content, card and cover image URLs, and an int
 * chapter value, all read-only.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class BuySucceedInfo implements Serializable {

    private ShareModelBean shareModel;
    private String cardImageUrl;
    private String coverImageUrl;
    private int chapterVal;

    public ShareModelBean getShareModel() {
        return shareModel;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public int getChapterVal() {
        return chapterVal;
    }

    /** The same share fields as ActivityShare.ShareModelBean. */
    public static class ShareModelBean extends ActivityShare.ShareModelBean {
    }
}

/*
 * Article detail values: counters as ints, flags as nullable Booleans and text as strings, with
 * accessors for only the appoint, subscribe and favorite flags.
 */
package com.telderex.life.bean;

/**
 * 文章详情Bean
 */
public class ArticleDetailsBean {

    public int favoriteCount;
    public int shareCount;
    public int commentCount;
    public int favoCount;
    public int appointCount;
    public int readCount;
    /**
     * Boxed Boolean flags default to null, not false, until assigned.
     */
    public Boolean isFavorite;
    public Boolean isAppoint;
    public Boolean isHaveRedBag;
    public Boolean isVideo;
    public Boolean isSubscribe;
    public String articleDesc;
    public String authorId ;
    public String authorName ;
    public String userHeadImgUrl ;
    public String title ;
    public String articleTitleImgUrl ;
    public String cartName ;
    public String videoUrl ;
    public String sharePageUrl ;
    public long fnCreateDate ;
    public String userNewAuth ;
    public String subscribeCount ;
    public String userIdentity ;

    /**
     * Returns the boxed value unchanged, so unboxing it in a condition throws NullPointerException
     * while the field is null.
     */
    public Boolean isAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(Boolean isAppoint) {
        this.isAppoint = isAppoint;
    }

    /**
     * This unboxes isSubscribe and returns false when the field is null. The
     * other accessors return the Boolean as is.
     */
    public boolean isSubscribe() {
        return isSubscribe != null && isSubscribe;
    }

    public void setIsSubscribe(Boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Reads isFavorite; like isAppoint it may return null, unlike isSubscribe, which maps null to
     * false.
     */
    public Boolean getFavorite() {
        return isFavorite;
    }
}

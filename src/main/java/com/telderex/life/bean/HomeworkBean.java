/*
 * Holds one homework post with its author, content, images and like state. The only constructor
 * takes seven post fields, so like, likeStatus, correct, the content limits, tipMessage, detailUrl
 * and subjectName start at 0, false or null until written.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class HomeworkBean implements Serializable {
    public int assignmentId;
    public String customerName;
    public String customerId;
    public String headImgUrl;
    public String content;
    public String pubTimestamp;
    public List<String> imageUrl;
    public int like;
    public boolean correct;
    public boolean likeStatus;
    public int minContent;
    public int maxContent;
    public String detailUrl;
    public List<String> tipMessage;
    public String subjectName;

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }



    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public boolean getLikeStatus() {
        return likeStatus;
    }

    /**
     * Setting likeStatus leaves like unchanged, so a caller toggling a like must also adjust the
     * count, for example from 4 to 5.
     */
    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public HomeworkBean(int assignmentId, String customerName, String customerId, String headImgUrl, String content, String pubTimestamp, List<String> imageUrl) {
        this.assignmentId = assignmentId;
        this.customerName = customerName;
        this.customerId = customerId;
        this.headImgUrl = headImgUrl;
        this.content = content;
        this.pubTimestamp = pubTimestamp;
        this.imageUrl = imageUrl;
    }
}

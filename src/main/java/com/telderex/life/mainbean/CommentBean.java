/*
 * Holds one comment with its author details and appoint state; the two setters let a caller change
 * appoint and appointCount in place while the rest stays unchanged.
 */
package com.telderex.life.mainbean;

import java.io.Serializable;

public class CommentBean implements Serializable {
    public String authorId, authorName, authorHeadImg, commentId, content, createDate;
    public Boolean appoint;
    public int appointCount;

    public String authorDesc;
    public String authorAuth;

    public void setAppointCount(int appointCount) {
        this.appointCount = appointCount;
    }

    public void setAppoint(Boolean appoint) {
        this.appoint = appoint;
    }

}

/*
 * Holds one training activity's evaluation record as read-only data: title, teacher, sponsor,
 * place, start time, cover image, two counts, score strings, two evaluation flags and a share
 * model. The class has only getters, so each field keeps its Java default (0, false or null)
 * unless it is filled from outside the class, for example by deserialization.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class EvaluateScoreInfo implements Serializable {

    private int evaluated;
    private int learned;
    private ShareModelBean shareModel;
    private String address;
    private String beginTimestamp;
    private String coverImage;
    /**
     * The overall score and the course, environment and teacher scores are Strings, so a caller
     * that compares or averages them must parse them and handle null or non-numeric text.
     */
    private String evaluateScore;
    private String id;
    private String scoreCourse;
    private String scoreEnvironment;
    private String scoreTeacher;
    private String sponsor;
    private String teacher;
    private String title;
    private boolean evaluate;
    private boolean evaluateSwitch;

    public int getEvaluated() {
        return evaluated;
    }

    public int getLearned() {
        return learned;
    }

    public ShareModelBean getShareModel() {
        return shareModel;
    }

    public String getAddress() {
        return address;
    }

    public String getBeginTimestamp() {
        return beginTimestamp;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getEvaluateScore() {
        return evaluateScore;
    }

    public String getId() {
        return id;
    }

    public String getScoreCourse() {
        return scoreCourse;
    }

    public String getScoreEnvironment() {
        return scoreEnvironment;
    }

    public String getScoreTeacher() {
        return scoreTeacher;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public boolean isEvaluateSwitch() {
        return evaluateSwitch;
    }

    /** The same share fields as ActivityShare.ShareModelBean. */
    public static class ShareModelBean extends ActivityShare.ShareModelBean {
    }
}

/*
 * Read-only data for one video entry: three cover images, teacher text, label, caption and counts.
 * teacher and teacherName are separate strings, and nothing here ties them.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class StudyVideoModel implements Serializable {

    private String caption;
    private String coverImage;
    /**
     * coverImage, coverImage1 and coverImage2 are independent fields; none stands in for another
     * in this class.
     */
    private String coverImage1;
    private String coverImage2;
    private String id;
    private String label;
    /**
     * listenCount and score are strings while star is an int, so only star works in arithmetic
     * without parsing.
     */
    private String listenCount;
    private String score;
    private String teacher;
    private String teacherHonor;
    private String teacherName;
    private String title;
    private int star;
    private int type;

    public String getCaption() {
        return caption;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCoverImage1() {
        return coverImage1;
    }

    public String getCoverImage2() {
        return coverImage2;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getScore() {
        return score;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherHonor() {
        return teacherHonor;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public int getStar() {
        return star;
    }

    public int getType() {
        return type;
    }
}

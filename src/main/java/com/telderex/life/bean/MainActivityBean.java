/*
 * Read-only summary of one activity: id, title, city, teacher, cover image, start time and guide
 * price as strings, plus an isOverfull flag. It has the fields of CollegeBean.CollegeItem minus
 * score and star, yet the two types are unrelated, so one cannot be passed where the other is
 * expected.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class MainActivityBean implements Serializable {

    private String beginTimestamp;
    private String city;
    private String coverImage;
    private String guidePrice;
    private String id;
    private String teacher;
    private String title;
    private boolean isOverfull;

    public String getBeginTimestamp() {
        return beginTimestamp;
    }

    public String getCity() {
        return city;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getId() {
        return id;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsOverfull() {
        return isOverfull;
    }
}

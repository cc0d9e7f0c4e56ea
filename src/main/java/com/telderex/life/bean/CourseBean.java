/*
 * Read-only course summary: id, title, an evaluate flag and a count. Nothing here assigns them, so
 * they default to null, false and 0.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class CourseBean implements Serializable {

    private String id;
    private String title;
    private boolean evaluate;
    private int count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public int getCount() {
        return count;
    }
}

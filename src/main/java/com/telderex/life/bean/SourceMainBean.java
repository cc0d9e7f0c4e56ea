/*
 * Titled group of SourceBean rows with a total. total is stored separately, so it can differ from
 * the list size, and the list itself can be null.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class SourceMainBean implements Serializable {

    private String title;
    private int total;
    private List<SourceBean> model;

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public List<SourceBean> getModel() {
        return model;
    }
}

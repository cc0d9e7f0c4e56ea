/*
 * An id and title pair fixed at construction: there are no setters and no no-argument constructor.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class MainCategory implements Serializable {

    private String id;
    private String title;

    public MainCategory(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Describes one section header with a title and an optional more label flagged by isMore; the
 * constructor leaves lastTitle null until setLastTitle is called.
 */
package com.telderex.life.mainbean;

import java.io.Serializable;

public class PersonalTitleBean implements Serializable {
    public String id, title;
    public boolean isMore;
    public String more, lastTitle;

    public PersonalTitleBean(String id, String title, String more, boolean isMore) {
        super();
        this.id = id;
        this.title = title;
        this.more = more;
        this.isMore = isMore;
    }

    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }
}

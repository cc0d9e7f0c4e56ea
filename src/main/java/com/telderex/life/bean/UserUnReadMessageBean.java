/*
 * Message record in which content, createDate and type are public fields any holder can overwrite.
 * createDate has no getter and is read as a field.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class UserUnReadMessageBean implements Serializable {

    public String content;
    public String createDate;
    public int type;
    private String extras;
    private String id;
    private String objId;
    private String url;

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getExtras() {
        return extras;
    }

    public String getId() {
        return id;
    }

    public String getObjId() {
        return objId;
    }

    public String getUrl() {
        return url;
    }
}

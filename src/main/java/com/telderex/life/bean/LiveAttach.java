/*
 * Holds three URLs and an entry size for an attachment, each private behind a getter and setter.
 * entryWidth and entryHeight read 0 until set, and the URL getters return null until set. The
 * class implements Serializable, and every field is a String or an int.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class LiveAttach implements Serializable{
    private String entryUrl;
    private String detailUrl;
    private String downloadUrl;
    private int    entryWidth;
    private int    entryHeight;

    public int getEntryWidth() {
        return entryWidth;
    }

    public void setEntryWidth(int entryWidth) {
        this.entryWidth = entryWidth;
    }

    public int getEntryHeight() {
        return entryHeight;
    }

    public void setEntryHeight(int entryHeight) {
        this.entryHeight = entryHeight;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}

/*
 * A list row that is either a group title or an item, told apart by isTitle. The only constructor
 * sets isTitle, title and count, so the other fields stay null or 0 unless filled from outside.
 * postion and index are the only values with setters.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * 素材；isTitle 为 true 时是列表中的分组标题行（只有 title 和 count）
 */
public class SourceBean implements Serializable {

    private boolean isTitle;
    private int count;
    private String id;
    private String title;
    private String categoryName;
    private String copyright;
    private String detailUrl;
    private String entryUrl;
    private String downloadUrl;
    private String timestamp;
    private int integral;
    // 所在分组的序号与组内序号，由列表页填写
    private int postion;
    private int index;

    /**
     * Builds title rows: new SourceBean(true, title, 5) gives a header with count 5 and null id
     * and URLs. Passing false gives an item row that still has no id.
     */
    public SourceBean(boolean isTitle, String title, int count) {
        this.isTitle = isTitle;
        this.title = title;
        this.count = count;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getIntegral() {
        return integral;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

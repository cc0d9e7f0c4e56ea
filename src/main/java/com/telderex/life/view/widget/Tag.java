/*
 * Plain holder for one tag's id, title, checked state, tap permission, text colour and background.
 * TagListView reads these values when it builds its views, and writes the checked flag when a tag
 * is tapped.
 */
package com.telderex.life.view.widget;

/**
 * One choice shown by a TagListView. Colours and backgrounds are resource ids; a background id of
 * 0 means the list's default.
 */
public class Tag {
    private int id;
    private String title;
    private boolean checked;
    /**
     * Defaults to true, so a new tag can be checked by a tap unless this is cleared.
     */
    private boolean checkedEnable = true;
    /**
     * When this is 0, TagListView falls back to black for the text of an unchecked tag.
     */
    private int textColor;
    private int backgroundResId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckedEnable() {
        return checkedEnable;
    }

    public void setCheckedEnable(boolean checkedEnable) {
        this.checkedEnable = checkedEnable;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }
}

/*
 * Describes one live session: room, anchor and show ids, teacher text, prize info, a timestamp,
 * type values and a share block. reserve is the only field with a setter, so it is the only value
 * code can change after the object is built; every other value stays as delivered.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class LiveInfo implements Serializable {

    private ShareBean share;
    private String anchorId;
    private String content;
    private String coverImage;
    private String prizeImage;
    private String prizeTitle;
    private String roomId;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String roomPeople;
    private String showId;
    private String teacherHead;
    private String teacherHonor;
    private String teacherIntro;
    private String teacherName;
    /**
     * A string, not a long, so any time comparison needs parsing first.
     */
    private String timestamp;
    private String title;
    private String typeTxt;
    private boolean displayReserve;
    private boolean hasPrize;
    private boolean roomIsInit;
    private boolean reserve;
    /**
     * typeVal and typeTxt are independent fields; nothing in this class ties one to the other.
     */
    private int typeVal;

    public ShareBean getShare() {
        return share;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getPrizeImage() {
        return prizeImage;
    }

    public String getPrizeTitle() {
        return prizeTitle;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomPeople() {
        return roomPeople;
    }

    public String getShowId() {
        return showId;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getTeacherHonor() {
        return teacherHonor;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeTxt() {
        return typeTxt;
    }

    public boolean isDisplayReserve() {
        return displayReserve;
    }

    public boolean isHasPrize() {
        return hasPrize;
    }

    public boolean isRoomIsInit() {
        return roomIsInit;
    }

    public boolean isReserve() {
        return reserve;
    }

    /**
     * Changes only this object; other LiveInfo objects for the same session keep their old value.
     */
    public void setReserve(boolean reserve) {
        this.reserve = reserve;
    }

    public int getTypeVal() {
        return typeVal;
    }
}

/*
 * Read-only data for a live-related dialog: content and title text, event and live ids, the event
 * end time, cover image, prize details, teacher and winner. There are no setters, so unfilled
 * fields stay null, and status and type stay 0.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class CheckLiveDialog implements Serializable {

    /**
     * Its type is Object, so callers must check and cast it before use.
     */
    private Object param;
    private String content;
    private String coverImage;
    /**
     * The end time is kept as a string, not a number.
     */
    private String eventEndTimestamp;
    private String eventId;
    private String eventTitle;
    private String liveId;
    private String message;
    private String prize;
    private String prizeTitle;
    private String teacher;
    private String title;
    private String winnerId;
    private int status;
    private int type;

    public Object getParam() {
        return param;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getEventEndTimestamp() {
        return eventEndTimestamp;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getMessage() {
        return message;
    }

    public String getPrize() {
        return prize;
    }

    public String getPrizeTitle() {
        return prizeTitle;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public String getWinnerId() {
        return winnerId;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}

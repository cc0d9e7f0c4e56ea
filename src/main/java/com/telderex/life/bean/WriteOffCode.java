/*
 * Read-only write-off record: message and result strings, two image URLs, a timestamp string, an
 * isWritedOff flag and an int action. isWritedOff and writeOffTimestamp are separate fields, so
 * the timestamp can be null while the flag is true.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class WriteOffCode implements Serializable {

    private String applyCardImageUrl;
    private String backgroundImageUrl;
    private String message;
    private String result;
    private String writeOffTimestamp;
    private boolean isWritedOff;
    /**
     * action is a bare int; this class defines no constants for it.
     */
    private int action;

    public String getApplyCardImageUrl() {
        return applyCardImageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getWriteOffTimestamp() {
        return writeOffTimestamp;
    }

    public boolean isIsWritedOff() {
        return isWritedOff;
    }

    public int getAction() {
        return action;
    }
}

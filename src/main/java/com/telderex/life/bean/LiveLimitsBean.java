/*
 * Read-only set of anchorId, liveId and roomId plus an isMaster flag; the getter is isIsMaster
 * because the field already starts with is.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class LiveLimitsBean implements Serializable {

    private String anchorId;
    private String liveId;
    private String roomId;
    private boolean isMaster;

    public String getAnchorId() {
        return anchorId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isIsMaster() {
        return isMaster;
    }
}

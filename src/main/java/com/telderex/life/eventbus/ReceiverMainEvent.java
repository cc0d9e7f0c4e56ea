/*
 * Event payload whose status, live id and title are fixed at construction, since the class has no
 * setters.
 */
package com.telderex.life.eventbus;

/**
 * 直播推送（type 9）到达时发出，带直播状态、id 和标题
 */
public class ReceiverMainEvent {
    private String status;
    private String liveId;
    private String title;

    public ReceiverMainEvent(String status, String liveId, String title) {
        this.status = status;
        this.liveId = liveId;
        this.title = title;
    }
}

/*
 * Carries two flags, play completion and member purchase, set together by the only constructor and
 * read back by separate getters; both may be true at once.
 */
package com.telderex.life.eventbus;

/**
 * 视频播放完成事件
 */
public class VideoDetailEvent {
    private boolean complete = false;//播放完成
    private boolean purchaseMember = false;//购买会员成功
    public VideoDetailEvent(boolean complete, boolean purchaseMember){
        this.complete = complete;
        this.purchaseMember = purchaseMember;
    }

    public boolean vedioPlayComplete() {
        return complete;
    }

    public boolean purchaseMember() {
        return purchaseMember;
    }
}

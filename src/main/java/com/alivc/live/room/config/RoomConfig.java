/*
 * Holds room-level settings, chiefly the like-report interval in seconds, which starts at 1 for
 * each new instance.
 */
package com.alivc.live.room.config;

import com.alivc.live.pusher.PusherConfig;

/**
 * RoomConfig 直播房间配置相关参数
 *
 */
public class RoomConfig {
    // 点赞上报间隔时间 单位秒
    private static int REPORT_LIKE_INTERVAL_IN_S = 1;
    private int mReportLikeInterval = REPORT_LIKE_INTERVAL_IN_S;

    private PusherConfig mPusherConfig = null;

    public int getReportLikeInterval() {
        return mReportLikeInterval;
    }

    /**
     * Stores the value as given; zero or negative intervals are not rejected.
     */
    public void setReportLikeInterval(int reportLikeInterval) {
        this.mReportLikeInterval = reportLikeInterval;
    }

    public PusherConfig getPusherConfig() {
        return mPusherConfig;
    }
}

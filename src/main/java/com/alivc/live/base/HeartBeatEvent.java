/*
 * Collects live-session statistics in one shared instance and reports them to an
 * AlivcEventReporter every five seconds on a background thread. While a session runs, callers
 * update status fields through the setters and raise counters through the count methods.
 * startObserver installs the reporter, clears all statistics and starts the schedule; stopObserver
 * detaches the reporter, stops the schedule and clears the statistics again. Each tick copies
 * every reported field into a string map and sends it, so the counters are running totals since
 * the last start or stop, not per-interval values.
 */
package com.alivc.live.base;

import com.alivc.conan.event.AlivcEventReporter;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class HeartBeatEvent {
    public static final int STREAM_STATE_STOP = 0;
    public static final int STREAM_STATE_RUN = 1;
    public static final int STREAM_STATE_RECONNECT = 2;
    public static final int STREAM_STATE_ERROR = 3;

    /**
     * Period between heartbeat ticks in milliseconds; the first tick fires 200 ms after
     * startObserver.
     */
    private static final long HEART_BEAT_DELY = 5000;
    private AlivcEventReporter mAlivcEventReporter;
    private static HeartBeatEvent mHeartBeatEvent;
    private ScheduledThreadPoolExecutor mHearBeatExcutor;
    /**
     * Not part of the reported arguments and not cleared by reset, so its value survives start and
     * stop.
     */
    private boolean mAppBackground = false;

    /**
     * property for stat
     */
    private int mAllowLive = 1;
    private int mLiveStatus;
    /**
     * Expiry strings are sent exactly as given and are null until set, so their map entries may
     * hold null.
     */
    private String mIMTokenExpiredTime;
    private String mSTSTokenExpiredTime;
    private String mLiveUserUrlExpired;
    private int mIMConnectedStatus;
    private int mStreamState;

    private int mSendMsgCount;
    private int mSendLikeCount;
    private int mReceivedChatCount;
    private int mReceivedLikeCount;
    private int mReceivedCustomCount;

    private int mReconnectCount;
    private int mRefreshIMTokenCount;
    private int mRefreshSTSTokenCount;
    private int mLiveURLRefreshCount;
    private int mSendMessageFailedCount;
    private int mForbidChatMessageCount;
    private int mAllowChatMessageCount;

    private HeartBeatEvent() {

    }

    /**
     * Creates the instance lazily on the first call; every later call returns that same object.
     */
    public static HeartBeatEvent getInstance() {
        if (mHeartBeatEvent == null) {
            mHeartBeatEvent = new HeartBeatEvent();
        }
        return mHeartBeatEvent;
    }

    /**
     * Any schedule still running is shut down before the new one starts, so calling this twice
     * leaves one heartbeat thread and drops the counts gathered since the first call.
     */
    public void startObserver(AlivcEventReporter reporter) {
        mAlivcEventReporter = reporter;

        if (mHearBeatExcutor != null && !mHearBeatExcutor.isShutdown()) {
            mHearBeatExcutor.shutdownNow();
        }

        reset();

        mHearBeatExcutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setName("Heart-Beat-Thread");
                return thread;
            }
        });

        // Fixed rate: ticks aim at 200 ms, 5200 ms, 10200 ms and so on after this call; with a
        // single thread, a slow send delays later ticks but never overlaps them.
        mHearBeatExcutor.scheduleAtFixedRate(mHeartBeatTask, 200, HEART_BEAT_DELY, TimeUnit.MILLISECONDS);
    }

    private Runnable mHeartBeatTask = new Runnable() {
        @Override
        public void run() {
            // Null after stopObserver, so a tick that reads it after detachment sends nothing.
            if (mAlivcEventReporter != null) {
                // 9001: periodic heartbeat event
                mAlivcEventReporter.sendEvent(9001, buildArguments());
                mAlivcEventReporter.sendCyclistEvent();
            }
        }
    };

    /**
     * Builds a fresh map on each tick from the current field values; ints become strings by
     * concatenation, for example a send count of 3 is sent as "3".
     */
    private HashMap<String, String> buildArguments() {
        HashMap<String, String> arguments = new HashMap<>();
        arguments.put("live", "" + mLiveStatus);
        arguments.put("allow", "" + mAllowLive);
        arguments.put("itet", mIMTokenExpiredTime);
        arguments.put("stet", mSTSTokenExpiredTime);
        arguments.put("uet", mLiveUserUrlExpired);
        arguments.put("ics", "" + mIMConnectedStatus);
        arguments.put("ss", "" + mStreamState);
        arguments.put("tsmc", "" + mSendMsgCount);
        arguments.put("tslc", "" + mSendLikeCount);
        arguments.put("trmc", "" + mReceivedChatCount);
        arguments.put("trlc", "" + mReceivedLikeCount);
        arguments.put("trrnc", "" + mReceivedCustomCount);
        arguments.put("trc", "" + mReconnectCount);
        arguments.put("tirc", "" + mRefreshIMTokenCount);
        arguments.put("tsrc", "" + mRefreshSTSTokenCount);
        arguments.put("turc", "" + mLiveURLRefreshCount);
        arguments.put("tsmec", "" + mSendMessageFailedCount);
        arguments.put("cbsc", "" + mForbidChatMessageCount);
        arguments.put("lbsc", "" + mAllowChatMessageCount);
        return arguments;
    }

    /**
     * The reporter is cleared before the shutdown so a tick that has not yet read it skips
     * sending; the counters are then zeroed for the next session.
     */
    public void stopObserver() {
        mAlivcEventReporter = null;

        if (mHearBeatExcutor != null) {
            try {
                mHearBeatExcutor.shutdownNow();
            } catch (Throwable e) {
                // ignore
            }
        }
        mHearBeatExcutor = null;

        reset();
    }

    public boolean isAppBackground() {
        return mAppBackground;
    }

    public void setAppBackground(boolean appBackground) {
        mAppBackground = appBackground;
    }

    public void setLiveStatus(int liveStatus) {
        mLiveStatus = liveStatus;
    }

    public void setAllowLive(int allow) {
        mAllowLive = allow;
    }

    public void setIMTokenExpiredTime(String time) {
        mIMTokenExpiredTime = time;
    }

    public void setSTSTokenExpiredTime(String time) {
        mSTSTokenExpiredTime = time;
    }

    public void setLiveUserUrlExpiredTime(String time) {
        mLiveUserUrlExpired = time;
    }

    public void setIMConnectedStatus(int status) {
        mIMConnectedStatus = status;
    }

    public void setStreamState(int state) {
        mStreamState = state;
    }

    public void countSendMessage() {
        mSendMsgCount++;
    }

    /**
     * Adds a batch size rather than one, for example two earlier likes followed by
     * countSendLike(3) report 5.
     */
    public void countSendLike(int size) {
        mSendLikeCount += size;
    }

    public void countReceivedChatMessage() {
        mReceivedChatCount++;
    }

    public void countReceivedLikeMessage(int size) {
        mReceivedLikeCount += size;
    }

    public void countReceivedCustomMessage() {
        mReceivedCustomCount++;
    }

    public void countReconnectAction() {
        mReconnectCount++;
    }

    public void countRefreshIMToken() {
        mRefreshIMTokenCount++;
    }

    public void countRefreshSTSToken() {
        mRefreshSTSTokenCount++;
    }

    public void countRefreshLiveURL() {
        mLiveURLRefreshCount++;
    }

    public void countSendMessageFailed() {
        mSendMessageFailedCount++;
    }

    public void countForbidChatMessageCount() {
        mForbidChatMessageCount++;
    }

    public void countAllowChatMessageCount() {
        mAllowChatMessageCount++;
    }

    /**
     * Restores the start values: allow back to 1 rather than 0, stream state to STREAM_STATE_STOP,
     * expiry strings to null and every counter to 0; the background flag is left as it is.
     */
    private void reset() {
        mLiveStatus = 0;
        mAllowLive = 1;
        mIMTokenExpiredTime = null;
        mSTSTokenExpiredTime = null;
        mLiveUserUrlExpired = null;
        mIMConnectedStatus = 0;
        mStreamState = STREAM_STATE_STOP;

        mSendMsgCount = 0;
        mSendLikeCount = 0;
        mReceivedChatCount = 0;
        mReceivedLikeCount = 0;
        mReceivedCustomCount = 0;

        mReconnectCount = 0;
        mRefreshIMTokenCount = 0;
        mRefreshSTSTokenCount = 0;
        mLiveURLRefreshCount = 0;
        mSendMessageFailedCount = 0;

        mForbidChatMessageCount = 0;
        mAllowChatMessageCount = 0;
    }

}

/*
 * Implements the room by checking arguments and recording state locally, then handing network work
 * to a LiveRoomBroadCasting that enter creates on first use. init must run first: it stores the
 * app id and config and fetches the log and event-reporter services from the live service. enter
 * records room, user and role, and the stored room id is what upMic, downMic, kickout,
 * cancelKickout and quit reuse, so those throw IllegalStateException until enter has run. Play and
 * push lookups wrap the caller's callback so an event is reported before it is called. release
 * shuts the broadcaster down and clears the stored identity and config.
 */
package com.alivc.live.room.impl;

import android.text.TextUtils;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.auth.AlivcSts;
import com.alivc.conan.event.AlivcEventReporter;
import com.alivc.conan.log.AlivcLog;
import com.alivc.live.base.AlivcModule;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.room.AbstractRoom;
import com.alivc.live.room.config.RoomConfig;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.alivc.live.room.event.RoomEvent;
import com.alivc.live.room.model.AlivcRoomInfo;
import com.alivc.live.room.model.GetPlayInfoResult;
import com.alivc.live.room.model.GetPushInfoResult;
import com.alivc.live.room.server.LiveRoomBroadCasting;
import com.alivc.live.service.AlivcLiveServiceType;
import com.alivc.live.service.IAlivcLiveService;
import com.alivc.net.AlivcNetManager;

/**
 * @brief alivc room.
 */
public class AlivcRoom extends AbstractRoom {

    private static String TAG = "AlivcRoom";

    /**
     * Given at construction and never cleared; it supplies the log, event and net services and the
     * session id, and may be null, in which case those stay unset.
     */
    private IAlivcLiveService mAlivcLiveService;
    /**
     * Created lazily by enter and nulled by release; every room operation is silently skipped
     * while it is null.
     */
    private LiveRoomBroadCasting mRoomBroadCasting;
    private RoomConfig mRoomConfig;
    private AlivcLog mAlivcLiveLog;
    private AlivcEventReporter mEventReporter;
    private String mAppId;
    /**
     * Set only by enter and cleared by release; non-null is the precondition checked by upMic,
     * downMic, kickout, cancelKickout and quit.
     */
    private String mRoomId;
    private String mUserId;
    private String mUserDesp;
    private String mSessionId;
    private AlivcLiveRole mLiveRole;

    public AlivcRoom(IAlivcLiveService liveService) {

        mAlivcLiveService = liveService;
    }

    /**
     * @param appId  appId。
     * @param config 配置 。
     * @throws IllegalArgumentException 非法参数异常。
     * @brief 初始化。
     */
    @Override
    public void init(String appId, RoomConfig config) throws IllegalArgumentException {
        // Only null is rejected; an empty appId passes and is stored.
        if (appId == null) {
            throw new IllegalArgumentException("illegal AppId");
        }

        if (config == null) {
            throw new IllegalArgumentException("illegal RoomConfig");
        }

        // Without the live service the logger and reporter stay null, so debugInfo logs nothing
        // and the events sent from getPlayInfo and getPushInfo receive a null reporter.
        if (null != mAlivcLiveService) {
            mAlivcLiveLog = (AlivcLog) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_LOG);
            mEventReporter = (AlivcEventReporter)mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_EVENT);
        }

        debugInfo("init - appId=" + appId + ", config=" + config);

        mAppId = appId;
        mRoomConfig = config;
    }

    /**
     * @param sts 带登录凭证。
     * @brief 登录。
     */
    @Override
    public void login(AlivcSts sts) {

        // the credentials themselves are not logged
        debugInfo("login - alivcSts is null: " + (sts == null));
    }

    /**
     * @param sts 须带登录凭证。
     * @brief 刷新登录凭证。
     */
    @Override
    public void refreshSts(AlivcSts sts) {

        debugInfo("refreshSts - alivcSts is null: " + (sts == null));

    }

    /**
     * @param roomId   房间名称。
     * @param userId   用户名称。
     * @param userDesp 用户描述。
     * @param role     连麦端角色。
     * @param callback enter回调函数。
     * @throws IllegalStateException 非法状态异常。
     * @brief 进入房间。
     */
    @Override
    public void enter(String roomId, String userId, String userDesp, AlivcLiveRole role, IAlivcCallback<AlivcRoomInfo, AlivcCommonError> callback) throws IllegalStateException {

        // Both ids are checked only for null and reported as IllegalStateException; empty strings
        // pass.
        if (roomId == null) {
            throw new IllegalStateException("illegal RoomId");
        }

        if (userId == null) {
            throw new IllegalStateException("illegal UserId");
        }

        debugInfo("enter - roomId=" + roomId + ", userId=" + userId + ", userDesp=" + userDesp + ", role=" + role);

        // Stored before the request is sent, so a later upMic or quit sees this room id even if
        // enterRoom reports failure through the callback.
        mRoomId = roomId;
        mUserId = userId;
        mUserDesp = userDesp;
        mLiveRole = role;

        AlivcNetManager alivcNetManager = null;
        if (null != mAlivcLiveService) {
            // The session id is fetched on every enter, but it only reaches the broadcaster when
            // that broadcaster is first built below.
            mSessionId = mAlivcLiveService.getSessionId();
            alivcNetManager = (AlivcNetManager) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_NET);
        }

        // Built once with the app, user and session values current at that moment; later enter
        // calls reuse it and only pass the new roomId and role until release nulls it.
        if (null == mRoomBroadCasting) {

            mRoomBroadCasting = new LiveRoomBroadCasting(mAppId, mUserId, mUserDesp, mSessionId, alivcNetManager);
        }

        mRoomBroadCasting.enterRoom(roomId, role, callback);

    }

    /**
     * @param roomId       房间名称。
     * @brief 获取播放地址。
     */
    @Override
    public void getPlayInfo(String roomId, IAlivcCallback<GetPlayInfoResult, AlivcCommonError> callback) throws IllegalArgumentException {

        debugInfo("getPlayInfo - roomId=" + roomId + ", callback=" + callback);

        // Empty is rejected as well as null, so "" throws here although enter would accept it.
        if (TextUtils.isEmpty(roomId)) {
            throw new IllegalArgumentException("illegal RoomId");
        }

        // Before enter has created the broadcaster the request is dropped and the callback is
        // never called.
        if (null != mRoomBroadCasting) {

            mRoomBroadCasting.getPlayInfo(roomId, new IAlivcCallback<GetPlayInfoResult, AlivcCommonError>() {
                @Override
                public void onSuccess(GetPlayInfoResult result) {

                    // Reports success with the result's success id before passing the result on;
                    // the caller's callback may be null.
                    RoomEvent.sendGetPlayInfoEvent(mEventReporter, true, result.getSuccessId());
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(AlivcCommonError error) {

                    // A failure is reported twice, first as a failed play-info event with the
                    // error id, then as a room-module error event with code 2055, before the
                    // caller hears of it.
                    RoomEvent.sendGetPlayInfoEvent(mEventReporter, false, error.getErrorId());
                    RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2055);
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        }
    }

    /**
     * @param roomId       房间名称。
     * @brief 获取推流地址。
     */
    @Override
    public void getPushInfo(String roomId, IAlivcCallback<GetPushInfoResult, AlivcCommonError> callback) throws IllegalStateException {

        debugInfo("getPushInfo - roomId=" + roomId + ", callback=" + callback);

        if (TextUtils.isEmpty(roomId)) {
            throw new IllegalArgumentException("illegal RoomId");
        }

        if (null != mRoomBroadCasting) {

            mRoomBroadCasting.getPushInfo(roomId, new IAlivcCallback<GetPushInfoResult, AlivcCommonError>() {
                @Override
                public void onSuccess(GetPushInfoResult result) {

                    // Same wrapping as getPlayInfo, using the push-info event and result id.
                    RoomEvent.sendGetPushInfoEvent(mEventReporter, true, result.getSuccessId());
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(AlivcCommonError error) {

                    RoomEvent.sendGetPushInfoEvent(mEventReporter, false, error.getErrorId());
                    // Same double failure report as getPlayInfo, with code 2056 for the push
                    // lookup.
                    RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2056);
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        }
    }

    /**
     * 上麦。
     *
     * @brief 上麦。
     */
    @Override
    public void upMic(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException {

        debugInfo("upMic - callback=" + callback);

        // mRoomId is set only by enter, so calling before enter or after release throws.
        if (mRoomId == null) {
            throw new IllegalStateException("illegal RoomId, you should enter first.");
        }

        if (null != mRoomBroadCasting) {
            mRoomBroadCasting.upMic(mRoomId, callback);
        }
    }

    /**
     * 下麦。
     *
     * @brief 下麦。
     */
    @Override
    public void downMic(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException {

        debugInfo("downMic - callback=" + callback);

        if (mRoomId == null) {
            throw new IllegalStateException("illegal RoomId, you should enter first.");
        }

        if (null != mRoomBroadCasting) {
            mRoomBroadCasting.downMic(mRoomId, callback);
        }
    }

    /**
     * @param opAppUid 被踢用户。
     * @param reason   踢出原因。
     * @param duration 踢出时长。
     * @throws IllegalAccessError
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @brief 踢出。
     */
    @Override
    public void kickout(String opAppUid, String reason, long duration, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalAccessError, IllegalArgumentException, IllegalStateException {

        debugInfo("kickout - opAppUid=" + opAppUid + ", reason=" + reason + ", duration=" + duration);

        // Both the target id and the reason must be non-empty, while duration is forwarded without
        // any range check, including zero or negative.
        if (TextUtils.isEmpty(opAppUid)) {
            throw new IllegalArgumentException("illegal kickout UserId");
        }

        if (TextUtils.isEmpty(reason)) {
            throw new IllegalArgumentException("illegal kickout reason");
        }

        if (mRoomId == null) {
            throw new IllegalStateException("illegal RoomId, you should enter first.");
        }

        if (null != mRoomBroadCasting) {
            mRoomBroadCasting.kickOut(opAppUid, mRoomId, reason, duration, callback);
        }
    }

    /**
     * 取消踢出。
     *
     * @brief 取消踢出。
     */
    @Override
    public void cancelKickout(String opAppUid, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalAccessError, IllegalArgumentException, IllegalStateException {

        debugInfo("cancelKickout - opAppUid=" + opAppUid);

        // Only null is rejected here, so an empty opAppUid is forwarded, unlike in kickout.
        if (opAppUid == null) {
            throw new IllegalArgumentException("cancelKickout Illegal parameters");
        }

        if (mRoomId == null) {
            throw new IllegalStateException("illegal RoomId, you should enter first.");
        }

        if (null != mRoomBroadCasting) {
            mRoomBroadCasting.cancelKickout(opAppUid, mRoomId, callback);
        }
    }

    /**
     * 登出房间。
     *
     * @brief 登出房间。
     */
    @Override
    public void logout() throws IllegalStateException {

        debugInfo("logout");
    }

    /**
     * @param callback quit回调函数。
     * @throws IllegalStateException 非法状态异常。
     * @brief 退出房间。
     */
    @Override
    public void quit(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException {

        if (mRoomId == null) {
            throw new IllegalStateException("illegal RoomId, you should enter first.");
        }

        // quit leaves mRoomId set, so upMic or a second quit afterwards still passes the check;
        // only release clears it.
        if (null != mRoomBroadCasting) {
            mRoomBroadCasting.leaveRoom(mRoomId, callback);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * 释放资源。
     *
     * @brief 释放资源。
     */
    @Override
    public void release() {

        // The broadcaster is released before its reference is dropped, so the next enter builds a
        // new one with fresh user and session values.
        if (null != mRoomBroadCasting) {
            mRoomBroadCasting.release();
        }

        mRoomBroadCasting = null;
        // mAppId is cleared too, so init has to run again before enter, or the next broadcaster is
        // built with a null app id; the service, logger and reporter are kept.
        mAppId = null;
        mRoomId = null;
        mUserId = null;
        mUserDesp = null;
        mSessionId = null;
        mRoomConfig = null;
        mLiveRole = null;

    }

    /**
     * Logging is skipped when init found no log service or was never called.
     */
    private void debugInfo(String info) {
        if(null != mAlivcLiveLog){
            mAlivcLiveLog.debug(TAG, info);
        }
    }

    private void errorInfo(String info) {
        if (null != mAlivcLiveLog) {
            mAlivcLiveLog.error(TAG, info);
        }
    }
}

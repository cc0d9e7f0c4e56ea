/*
 * Implements an interactive live room by combining a base live room (preview, push, play, camera)
 * and an interactive widget (chat, likes, history) that share one service container. init picks
 * the server environment and starts the event, log and crash services. login starts the network
 * service and watches the STS credentials. enter joins the room and, from the room's reply, starts
 * the IM message service and the widget and begins watching the IM token. Calls are expected in
 * the order init, login, enter, undone by quit, logout and release; a main-thread Handler delivers
 * most user callbacks and runs delayed service teardown, while a status field gates quit, chat and
 * kickout.
 */
package com.alivc.live.room.interactive.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.DoNotProguard;
import com.alivc.auth.AlivcAuthManager;
import com.alivc.auth.AlivcAuthTokenListener;
import com.alivc.auth.AlivcSts;
import com.alivc.auth.AuthToken;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.conan.AlivcSDKEnvironment;
import com.alivc.conan.event.AlivcEventReporter;
import com.alivc.conan.log.AlivcLog;
import com.alivc.conan.log.AlivcLogLevel;
import com.alivc.conan.log.AlivcLogMode;
import com.alivc.conan.log.AlivcLogUploadStrategy;
import com.alivc.im.AlivcImmediateMsgManager;
import com.alivc.interactive.IAlivcInteractiveNotifyListener;
import com.alivc.interactive.impl.AlivcInteractiveWidget;
import com.alivc.interactive.model.AlivcChatHistoryMsg;
import com.alivc.live.base.AlivcError;
import com.alivc.live.base.AlivcLiveEnvironment;
import com.alivc.live.base.AlivcModule;
import com.alivc.live.base.AlivcSurfaceView;
import com.alivc.live.base.HeartBeatEvent;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.base.SDKUtils;
import com.alivc.live.player.AlivcLiveScalingMode;
import com.alivc.live.player.IAlivcPlayerNotifyListener;
import com.alivc.live.pusher.AlivcBeautyParams;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcResolutionMode;
import com.alivc.live.pusher.IAlivcPusherNotifyListener;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.alivc.live.room.event.RoomEvent;
import com.alivc.live.room.impl.AlivcLiveRoom;
import com.alivc.live.room.interactive.AbstractInteractiveLiveRoom;
import com.alivc.live.room.interactive.AlivcInteractiveLiveRoomStatus;
import com.alivc.live.room.interactive.config.AlivcInteractiveLiveRoomConfig;
import com.alivc.live.room.interactive.config.AlivcLiveRegion;
import com.alivc.live.room.listener.IAlivcAuthListener;
import com.alivc.live.room.listener.IAlivcLiveRoomNotifyListener;
import com.alivc.live.room.listener.IAlivcNetworkListener;
import com.alivc.live.room.model.AlivcPlayInfo;
import com.alivc.live.room.model.AlivcRoomInfo;
import com.alivc.live.service.AlivcLiveServiceType;
import com.alivc.live.service.AlivcLiveSeviceImpl;
import com.alivc.live.service.IAlivcLiveService;
import com.alivc.live.service.config.LiveCrashServiceConfig;
import com.alivc.live.service.config.LiveEventServiceConfig;
import com.alivc.live.service.config.LiveLogServiceConfig;
import com.alivc.live.service.config.LiveMessageServiceConfig;
import com.alivc.live.service.config.LiveNetServiceConfig;
import com.alivc.message.impl.AlivcMessageCenter;
import com.alivc.message.listener.IAlivcMessageCenterNotifyListener;
import com.alivc.net.AlivcNetManager;

import java.util.List;

/**
 * Most camera, preview and push methods forward to mAlivcLiveRoom, and chat and like methods
 * forward to mInteractiveWidget; each becomes a no-op once release() has nulled its target.
 */
public class AlivcInteractiveLiveRoom extends AbstractInteractiveLiveRoom {

    /**
     * Passed to the event reporter as the sub-module name in startEventService.
     */
    private static final String SUBMODULE_NAME = "interactive";

    private static String TAG = "AlivcInteractiveLiveRoom";

    /**
     * False until the first teardown pass has run; release() and mDestroyOtherTask both read and
     * set it to decide when mAlivcLiveService may be dropped.
     */
    private boolean mDestoryExeOnce;

    /**
     * Bound to the main looper in the constructor; posts listener callbacks to the main thread and
     * schedules mDestroyOtherTask.
     */
    private Handler mHandler;

    private String mAppId = null;
    private Context mAppContext = null;
    /**
     * The one container shared with mAlivcLiveRoom and mInteractiveWidget; the event, log, crash,
     * net and message services are created in it and then looked up by type.
     */
    private IAlivcLiveService mAlivcLiveService;
    private AlivcInteractiveLiveRoomConfig mLiveRoomConfig;
    private AlivcLiveEnvironment mLiveRoomEnvironment;
    private String mAlivcStsAuthKey;
    private String mAlivcIMAuthKey;
    /**
     * Read from the container only when the event reporter exists, and reused as the log trace id,
     * so startEventService must run before startLogService.
     */
    private String mLiveSessionId;

    /**
     * Set by enter() and reset to ROLE_NONE by release().
     */
    private AlivcLiveRole mAlivcLiveRole = AlivcLiveRole.ROLE_NONE;

    /**
     * Goes IDLE to INITED in init, to STARTING and then STARTED in enter, to STOPPING and back to
     * IDLE in quit, and to IDLE in release.
     */
    private AlivcInteractiveLiveRoomStatus mLiveRoomStatus = AlivcInteractiveLiveRoomStatus.ROOM_IDLE;

    private AlivcLiveRoom mAlivcLiveRoom;
    private AlivcInteractiveWidget mInteractiveWidget;

    /**
     * Last STS accepted by login or refreshSts; enter() throws while it is null, and
     * startNetService reads its keys.
     */
    private AlivcSts mAlivcAuthSts;
    private AlivcEventReporter mEventReporter;
    private AlivcMessageCenter mAlivcMessageCenter;
    private AlivcNetManager mAlivcNetManager;
    private AlivcLog mAlivcLiveLog;


    private IAlivcErrorListener mErrorListener = null;
    private IAlivcAuthListener mExternAuthNotifyListener = null;
    /**
     * Watches the STS registered under mAlivcStsAuthKey; each callback reports an event on the
     * calling thread, then hands the notice to the app's auth listener on the main thread so the
     * app can supply fresh credentials through refreshSts.
     */
    private AlivcAuthTokenListener mSTSAuthTokenListener = new AlivcAuthTokenListener<AlivcSts>() {
        @Override
        public void onAuthTokenExpired(AlivcSts sts) {
            RoomEvent.sendStsExpiredEvent(mEventReporter, sts.getStsExpireTime());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener field is read inside the posted task, so a listener cleared by
                    // release() before the task runs is not called.
                    if (mExternAuthNotifyListener != null) {
                        mExternAuthNotifyListener.onSTSTokenExpired(AlivcInteractiveLiveRoom.this, sts);
                    }
                }
            });
        }

        @Override
        public void onAuthTokenCloseExpired(AlivcSts sts, long overtime) {
            RoomEvent.sendStsCloseExpiredEvent(mEventReporter, sts.getStsExpireTime());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mExternAuthNotifyListener != null) {
                        mExternAuthNotifyListener.onStsTokenCloseExpire(AlivcInteractiveLiveRoom.this, sts);
                    }
                }
            });
        }
    };

    /**
     * Watches the IM token registered under mAlivcIMAuthKey; unlike the STS case, it renews the
     * token itself through the widget instead of asking the app.
     */
    private AlivcAuthTokenListener mIMAuthTokenListener = new AlivcAuthTokenListener() {
        @Override
        public void onAuthTokenExpired(AuthToken authToken) {
            RoomEvent.sendIMTokenExpiredEvent(mEventReporter, authToken.getAuthExpireTime());
            refreshIMAuthToken();
        }

        @Override
        public void onAuthTokenCloseExpired(AuthToken authToken, long overTime) {
            RoomEvent.sendIMTokenCloseExpiredEvent(mEventReporter, authToken.getAuthExpireTime());
            refreshIMAuthToken();
        }

        // Does nothing once the widget has been released; the counter is still bumped.
        private void refreshIMAuthToken(){
            HeartBeatEvent.getInstance().countRefreshIMToken();
            if (mInteractiveWidget != null) {
                mInteractiveWidget.refreshToken(new IAlivcCallback<AuthToken, AlivcCommonError>() {
                    @Override
                    public void onSuccess(AuthToken object) {
                        // Unsubscribing first replaces the expiring token under the same key, so
                        // the manager watches only the new one; 180000L matches every other
                        // subscribe call in this class.
                        AlivcAuthManager.getInstance().unsubscribe(mAlivcIMAuthKey);
                        AlivcAuthManager.getInstance().subscribe(mAlivcIMAuthKey, object, 180000L, mIMAuthTokenListener);

                        String resultToken = object.getAuthSecurityToken();
                        String expiredTime = object.getAuthExpireTime();
                        // The new token reaches the running message center; if enter has not yet
                        // started it, only the subscription, event and heartbeat expiry are
                        // updated.
                        if (mAlivcMessageCenter != null) {
                            mAlivcMessageCenter.refreshToken(resultToken);
                        }
                        RoomEvent.sendRefreshTokenEvent(mEventReporter, expiredTime);
                        HeartBeatEvent.getInstance().setIMTokenExpiredTime(expiredTime);
                    }

                    @Override
                    public void onFailure(AlivcCommonError error) {
                        // A failed renewal is only reported; the old subscription stays and no app
                        // listener hears of it.
                        RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleRoom, 2057);
                    }
                });
            }
        }
    };

    /**
     * Builds the shared service container and passes it to both the base room and the widget, so
     * services created later in init, login and enter are visible to both.
     */
    @DoNotProguard
    public AlivcInteractiveLiveRoom() {
        mDestoryExeOnce = false;
        mHandler = new Handler(Looper.getMainLooper());

        mAlivcLiveService = new AlivcLiveSeviceImpl();
        mAlivcLiveRoom = new AlivcLiveRoom(mAlivcLiveService);
        mInteractiveWidget = new AlivcInteractiveWidget(mAlivcLiveService);

        // The two keys name this instance's entries in the AlivcAuthManager singleton; each prefix
        // gets the creation time in milliseconds appended.
        mAlivcStsAuthKey = "STSAuth-" + System.currentTimeMillis();
        mAlivcIMAuthKey = "IMAuth-" + System.currentTimeMillis();
    }

    /**
     * All three arguments are checked before any field is touched, so a rejected call leaves the
     * instance unchanged; the start-up steps then run in a fixed order because each reads fields
     * the one before set.
     */
    @Override
    public void init(Context appContext, String appId, AlivcInteractiveLiveRoomConfig config) throws IllegalArgumentException {
        if (config == null) {
            throw new IllegalArgumentException("illegal AlivcInteractiveLiveRoomConfig");
        }

        if (appId == null || "".equals(appId)) {
            throw new IllegalArgumentException("illegal AppId(Application ID)");
        }

        if (appContext == null) {
            throw new IllegalArgumentException("illegal Application Context");
        }

        // 记录 AppId(Application ID)
        mAppContext = appContext;
        mAppId = appId;

        mLiveRoomConfig = config;

        // 确定服务器地址
        settleLiveRegion();

        // start Event (one EventReport & many HeartBeatReport) service
        startEventService();

        // start log service
        startLogService();

        // start crash report service
        startCrashService();

        // The base room receives only the nested room config; region and service settings have
        // already been applied above.
        mAlivcLiveRoom.init(appContext, appId, config.getLiveRoomConfig());

        mLiveRoomStatus = AlivcInteractiveLiveRoomStatus.ROOM_INITED;

        // Logged last because debugInfo stays silent until startLogService has created
        // mAlivcLiveLog.
        debugInfo("Init with appId" + appId + " - config=" + config);
    }

    /**
     * Maps the configured region to an environment, falling back to ENV_SHANGHAI for any other
     * value, null included. Example: REGION_USERDEFINE selects ENV_USERDEFINE and copies the
     * user's LVB and IM hosts into it. The IM host and the environment then go to three static
     * setters, so the choice applies process-wide.
     */
    private void settleLiveRegion() {
        mLiveRoomEnvironment = AlivcLiveEnvironment.ENV_SHANGHAI;
        AlivcLiveRegion region = mLiveRoomConfig.getAlivcLiveRegion();
        if (region == AlivcLiveRegion.REGION_SINGAPORE) {
            mLiveRoomEnvironment = AlivcLiveEnvironment.ENV_SINGAPORE;
        } else if (region == AlivcLiveRegion.REGION_USERDEFINE) {
            mLiveRoomEnvironment = AlivcLiveEnvironment.ENV_USERDEFINE;
            // This writes the hosts into the ENV_USERDEFINE object itself, not into a copy held by
            // this instance.
            mLiveRoomEnvironment.setLvbHost(region.getUserDefineLvbHost());
            mLiveRoomEnvironment.setIMHost(region.getUserDefineIMHost());
        }
        AlivcImmediateMsgManager.setEnvironment(mLiveRoomEnvironment.getIMHost());
        AlivcLiveRoom.setEnvironment(mLiveRoomEnvironment);
        AlivcInteractiveWidget.setEnvironment(mLiveRoomEnvironment);
    }

    private void startEventService() {
        // With the three environments settleLiveRegion can assign, neither comparison matches, so
        // the value passed here is 1.
        LiveEventServiceConfig eventConfig = new LiveEventServiceConfig();
        // 0 for daily/pre environments, 1 for online
        eventConfig.setAlivcSDKEnvironment(
                (mLiveRoomEnvironment == AlivcLiveEnvironment.ENV_DAILY ||
                        mLiveRoomEnvironment == AlivcLiveEnvironment.ENV_PRE) ?
                        0 : 1);
        eventConfig.setContext(mAppContext);
        eventConfig.setApplicationName(SDKUtils.getApplicationName(mAppContext));
        // Only when the container returns a reporter is it tagged with the app id, user id,
        // session trace id, environment and version data; it then sends its one-time event and the
        // heartbeat observer is attached to it.
        if (mAlivcLiveService != null) {
            mAlivcLiveService.createService(eventConfig);
            mEventReporter = (AlivcEventReporter) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_EVENT);
            if (mEventReporter != null) {
                mLiveSessionId = mAlivcLiveService.getSessionId();
                mEventReporter.setAliyunAppId(mAppId);
                // Applied only when the static user id is already set; enter() overwrites it with
                // the room's user id later.
                if (!TextUtils.isEmpty(AlivcInteractiveLiveBase.sUserId)) {
                    mEventReporter.updateUserId(AlivcInteractiveLiveBase.sUserId);
                }
                mEventReporter.updateTraceId(mLiveSessionId);
                // The same environment test as above, in enum form: DAILY and PRE map across, and
                // every other environment maps to EN_ONLINE.
                mEventReporter.setSDKEnvironment((mLiveRoomEnvironment == AlivcLiveEnvironment.ENV_DAILY) ?
                        AlivcSDKEnvironment.ENV_DAILY :
                        (mLiveRoomEnvironment == AlivcLiveEnvironment.ENV_PRE ? AlivcSDKEnvironment.ENV_PRE : AlivcSDKEnvironment.EN_ONLINE));
                mEventReporter.setBuildIdCommitIdString("V1.3.0");
                mEventReporter.setSDKVersion(SDKUtils.getSDKVersion());
                mEventReporter.setAliyunAppId(mAppId);
                mEventReporter.setSubModuleName(SUBMODULE_NAME);
                mEventReporter.sendOnceEvent();
                HeartBeatEvent.getInstance().startObserver(mEventReporter);
            }
        }
    }

    /**
     * Builds the log config from the static settings in AlivcInteractiveLiveBase, using the debug
     * level when none was set, and writes the new log's id back to that class; release() resets it
     * to -1.
     */
    private void startLogService() {
        LiveLogServiceConfig logConfig = new LiveLogServiceConfig();
        logConfig.setContext(mAppContext);
        if (AlivcInteractiveLiveBase.sLogLevel == null) {
            logConfig.setLogLevel(AlivcLogLevel.AlivcLogLevelDebug);
        } else {
            logConfig.setLogLevel(AlivcInteractiveLiveBase.sLogLevel);
        }
        logConfig.setLogEnable(AlivcInteractiveLiveBase.sAlivcLogEnable);
        logConfig.setLogMode(AlivcLogMode.AlivcLogModeLocalFile);
        logConfig.setLogUploadStrategy(AlivcLogUploadStrategy.AlivcLogUploadStrategyAll);
        logConfig.setRemovedFileUploaded(true);
        // Null here if startEventService did not obtain an event reporter, since mLiveSessionId is
        // set only in that branch.
        logConfig.setTraceId(mLiveSessionId);
        logConfig.setLogUploadEnable(AlivcInteractiveLiveBase.sLogEnableUpload);
        if (mAlivcLiveService != null) {
            mAlivcLiveService.createService(logConfig);
            mAlivcLiveLog = (AlivcLog) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_LOG);
            if (mAlivcLiveLog != null) {
                AlivcInteractiveLiveBase.sLogId = mAlivcLiveLog.getLogId();
            }
        }
    }

    /**
     * Crash reporting starts only when both the event reporter and the log exist, so it depends on
     * the two steps before it having succeeded.
     */
    private void startCrashService() {
        if (mAlivcLiveService == null || mAlivcLiveLog == null || mEventReporter == null) {
            return;
        }
        LiveCrashServiceConfig crashServiceConfig = new LiveCrashServiceConfig();
        mAlivcLiveService.createService(crashServiceConfig);
    }

    /**
     * Kept here for the IM errors raised by the message-center listener, and passed to the base
     * room for its own errors.
     */
    @Override
    public void setErrorListener(IAlivcErrorListener errorListener) {
        mErrorListener = errorListener;
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setErrorListener(mErrorListener);
        }
    }

    @Override
    public void setAuthListener(IAlivcAuthListener listener) {
        debugInfo("setAuthListener - " + listener);
        mExternAuthNotifyListener = listener;
    }

    /**
     * A null or invalid STS throws before any state changes. The STS must be stored before
     * startNetService, which reads its keys; it then goes to the room and the widget, and is
     * finally watched by the auth manager so that its expiry reaches mSTSAuthTokenListener.
     */
    @Override
    public void login(AlivcSts livingSts) throws IllegalArgumentException {
        debugInfo("login - " + livingSts);
        if (livingSts == null || !livingSts.isAuthValid()) {
            errorInfo("Login with illegal AlivcSts.");
            throw new IllegalArgumentException("illegal AlivcSts");
        }

        mAlivcAuthSts = livingSts;

        startNetService();

        mAlivcLiveRoom.login(mAlivcAuthSts);

        mInteractiveWidget.login(mAlivcAuthSts);

        HeartBeatEvent.getInstance().setSTSTokenExpiredTime(mAlivcAuthSts.getStsExpireTime());

        AlivcAuthManager.getInstance().subscribe(mAlivcStsAuthKey, mAlivcAuthSts, 180000L, mSTSAuthTokenListener);
    }

    /**
     * Daily mode is on only for the DAILY and PRE environments; it needs mAlivcAuthSts to be set,
     * which login guarantees.
     */
    private void startNetService() {
        LiveNetServiceConfig netConfig = new LiveNetServiceConfig();
        netConfig.setDailyMode(
                mLiveRoomEnvironment == AlivcLiveEnvironment.ENV_DAILY ||
                        mLiveRoomEnvironment == AlivcLiveEnvironment.ENV_PRE);
        netConfig.setStsAccessKey(mAlivcAuthSts.getStsAccessKey());
        netConfig.setStsSecretKey(mAlivcAuthSts.getStsSecretKey());
        netConfig.setSecurityToken(mAlivcAuthSts.getStsSecurityToken());
        netConfig.setStsExpireTime(mAlivcAuthSts.getStsExpireTime());
        if (mAlivcLiveService != null) {
            mAlivcLiveService.createService(netConfig);
            mAlivcNetManager = (AlivcNetManager) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_NET);
        }
    }

    /**
     * Validates like login, then passes the new STS to each holder in turn: the auth-manager
     * watch, the net service, the base room and the widget. It finally records the new expiry in
     * the heartbeat and reports it.
     */
    @Override
    public void refreshSts(AlivcSts livingSts) throws IllegalArgumentException {
        debugInfo("refreshSts - " + livingSts);
        if (livingSts == null || !livingSts.isAuthValid()) {
            errorInfo("refreshSts failed, illegal AlivcSts");
            throw new IllegalArgumentException("illegal AlivcSts");
        }

        mAlivcAuthSts = livingSts;

        // refresh for round check
        AlivcAuthManager.getInstance().unsubscribe(mAlivcStsAuthKey);
        AlivcAuthManager.getInstance().subscribe(mAlivcStsAuthKey, mAlivcAuthSts, 180000L, mSTSAuthTokenListener);

        // refresh Net Service
        if (mAlivcNetManager != null) {
            mAlivcNetManager.refreshSts(mAlivcAuthSts.getStsAccessKey(),
                    mAlivcAuthSts.getStsSecretKey(),
                    mAlivcAuthSts.getStsSecurityToken(),
                    mAlivcAuthSts.getStsExpireTime());
        }

        // refresh Room
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.refreshSts(mAlivcAuthSts);
        }

        // refresh IM
        if (mInteractiveWidget != null) {
            mInteractiveWidget.refreshSts(mAlivcAuthSts);
        }
        HeartBeatEvent.getInstance().countRefreshSTSToken();
        HeartBeatEvent.getInstance().setSTSTokenExpiredTime(mAlivcAuthSts.getStsExpireTime());
        RoomEvent.sendRefreshStsEvent(mEventReporter, mAlivcAuthSts.getStsExpireTime());
    }

    /**
     * Throws on a null view even after release, but is a no-op once the base room is gone.
     */
    @Override
    public void setLocalView(AlivcSurfaceView surfaceView) throws IllegalArgumentException {
        debugInfo("setLocalView - " + surfaceView);
        if (surfaceView == null) {
            throw new IllegalArgumentException("illegal AlivcSurfaceView");
        }
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setLocalView(surfaceView);
        }
    }

    @Override
    public void startPreview(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException {
        debugInfo("startPreview - " + callback);
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.startPreview(callback);
        }
    }

    /**
     * The listener is kept by the base room, not here, so it has no effect after release.
     */
    @Override
    public void setPusherNotifyListener(IAlivcPusherNotifyListener callback) {
        debugInfo("setPusherNotifyListener - " + callback);
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setPusherNotifyListener(callback);
        }
    }

    @Override
    public void setPlayerNotifyListener(IAlivcPlayerNotifyListener playerNotifyListener) {
        debugInfo("setPlayerNotifyListener - " + playerNotifyListener);
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setPlayerNotifyListener(playerNotifyListener);
        }
    }

    /**
     * Only the view is checked; a null userId is passed through to the base room.
     */
    @Override
    public void setRemoteView(String userId, AlivcSurfaceView surfaceView) {
        debugInfo("setRemoteView - micId=" + userId + ", view=" + surfaceView);
        if (surfaceView == null) {
            throw new IllegalArgumentException("illegal AlivcSurfaceView");
        }
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setRemoteView(userId, surfaceView);
        }
    }

    /**
     * Interactive notifications come from the widget rather than the base room.
     */
    @Override
    public void setInteractiveNotifyListener(IAlivcInteractiveNotifyListener listener) {
        debugInfo("setInteractiveNotifyListener - " + listener);
        if (mInteractiveWidget != null) {
            mInteractiveWidget.setInteractiveNotifyListener(listener);
        }
    }

    @Override
    public void setNetworkListener(IAlivcNetworkListener networkListener) {
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setNetworkListener(networkListener);
        }
    }

    @Override
    public void setLiveRoomNotifyListener(IAlivcLiveRoomNotifyListener liveRoomNotifyListener) {
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setLiveRoomNotifyListener(liveRoomNotifyListener);
        }
    }

    /**
     * Argument checks come before state checks: a null room or user id, or a null or ROLE_NONE
     * role, throws IllegalArgumentException, and calling before init or login throws
     * IllegalStateException. Nothing changes until every check passes.
     */
    @Override
    public void enter(String roomId, String userId, String userName, AlivcLiveRole livingRole, IAlivcCallback<AlivcRoomInfo, AlivcCommonError> callback) throws IllegalArgumentException, IllegalStateException {
        if (roomId == null) {
            throw new IllegalArgumentException("illegal RoomId");
        }
        if (userId == null) {
            throw new IllegalArgumentException("illegal UserId");
        }
        if (livingRole == null || livingRole.equals(AlivcLiveRole.ROLE_NONE)) {
            throw new IllegalArgumentException("illegal AlivcLiveRole");
        }
        if (mAppId == null) {
            throw new IllegalStateException("illegal AppId, you should init first");
        }
        if (mAlivcAuthSts == null) {
            throw new IllegalStateException("illegal AlivcSts, you should login first");
        }

        debugInfo("enter - roomId=" + roomId + ", userId=" + userId + ", userDesp=" + userName + ", role=" + livingRole.getLivingRoleName());

        mAlivcLiveRole = livingRole;

        // Marked STARTING before the asynchronous request, so quit() already accepts an entry that
        // is still in progress.
        mLiveRoomStatus = AlivcInteractiveLiveRoomStatus.ROOM_STARTING;

        // Reporter fields are updated before entry succeeds, so events sent during entry carry the
        // room, user and role.
        if(mEventReporter != null) {
            mEventReporter.updateRoomId(roomId);
            mEventReporter.updateUserId(userId);
            mEventReporter.setAlivcRole(livingRole.getLivingRoleName());
        }

        // 进房间
        mAlivcLiveRoom.enter(roomId, userId, userName, livingRole, new IAlivcCallback<AlivcRoomInfo, AlivcCommonError>() {
            // The room reply supplies the IM token and its expiry, which become the watched IM
            // token, plus the client, group and anchor ids needed for messaging and the widget.
            // These steps run on the thread that delivered the reply; only the user callback is
            // moved to the main thread.
            @Override
            public void onSuccess(final AlivcRoomInfo result) {
                AuthToken authToken = new AuthToken();
                authToken.setAuthSecurityToken(result.tokenId);
                authToken.setAuthExpireTime(result.tokenExpireTime);
                AlivcAuthManager.getInstance().subscribe(mAlivcIMAuthKey, authToken, 180000L, mIMAuthTokenListener);

                // 使用进房间结果，启动 IM 服务
                startMessageService(result.tokenId, roomId, result.clientId, result.groupId);

                // 初始化互动组件
                mInteractiveWidget.init(mAppId, roomId, result.anchorAppUid, userId, mAlivcLiveRole.getLivingRoleName());

                // 标记房间状态为 STARTED
                mLiveRoomStatus = AlivcInteractiveLiveRoomStatus.ROOM_STARTED;

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
            }

            // On failure the status stays at ROOM_STARTING and no IM or widget set-up happens.
            @Override
            public void onFailure(final AlivcCommonError error) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates the IM message service with the ids from the enter reply and the current
     * environment's IM host. Its listener turns each IM failure into a common error with code 1020
     * in the IM module, reports it, and passes it to mErrorListener on the main thread.
     */
    private void startMessageService(String authToken, String roomId, String imClientId, String imGroupId) {
        LiveMessageServiceConfig messageServiceConfig = new LiveMessageServiceConfig();
        messageServiceConfig.setAppId(mAppId);
        messageServiceConfig.setRoomId(roomId);
        messageServiceConfig.setIMTokenId(authToken);
        messageServiceConfig.setIMClientId(imClientId);
        messageServiceConfig.setIMGroupId(imGroupId);
        messageServiceConfig.setIMHostUrl(mLiveRoomEnvironment.getIMHost()); // 设置IM环境，和Live环境相对应
        messageServiceConfig.setMessageCenterListener(new IAlivcMessageCenterNotifyListener() {
            @Override
            public void onConnectionLost() {
                // Connection loss is the only case that also sends a dedicated event before the
                // generic error event.
                RoomEvent.sendConnectionLostEvent(mEventReporter);
                final AlivcCommonError commonError =
                        AlivcError.generateCommonError(1020, "lost IM connection", AlivcModule.ModuleIM.getModuleCode());
                RoomEvent.sendEvent(mEventReporter, commonError, AlivcModule.ModuleIM, 2021);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener != null) {
                            mErrorListener.onSDKError(AlivcInteractiveLiveRoom.this, commonError);
                        }
                    }
                });
            }

            @Override
            public void onNotifyTokenOutofDate() {
                final AlivcCommonError commonError =
                        AlivcError.generateCommonError(1020, "expire IM Token", AlivcModule.ModuleIM.getModuleCode());
                RoomEvent.sendEvent(mEventReporter, commonError, AlivcModule.ModuleIM, -1);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener != null) {
                            mErrorListener.onSDKError(AlivcInteractiveLiveRoom.this, commonError);
                        }
                    }
                });
            }

            @Override
            public void onNotifyIllegalToken(String token) {
                final AlivcCommonError commonError =
                        AlivcError.generateCommonError(1020, "illegal IM Token", AlivcModule.ModuleIM.getModuleCode());
                RoomEvent.sendEvent(mEventReporter, commonError, AlivcModule.ModuleIM, -1);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener != null) {
                            mErrorListener.onSDKError(AlivcInteractiveLiveRoom.this, commonError);
                        }
                    }
                });
            }

            @Override
            public void onSubscribeTopicError(String topic, String[] subTopics) {
                final AlivcCommonError commonError =
                        AlivcError.generateCommonError(1020, "subscribe IM Topic error", AlivcModule.ModuleIM.getModuleCode());
                RoomEvent.sendEvent(mEventReporter, commonError, AlivcModule.ModuleIM, -1);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener != null) {
                            mErrorListener.onSDKError(AlivcInteractiveLiveRoom.this, commonError);
                        }
                    }
                });
            }
        });

        // mAlivcMessageCenter exists only from here on, which is why the IM token renewal checks
        // it for null.
        if (mAlivcLiveService != null) {
            mAlivcLiveService.createService(messageServiceConfig);
            mAlivcMessageCenter = (AlivcMessageCenter) mAlivcLiveService.getService(AlivcLiveServiceType.ALIVC_MESSAGE);
        }
    }

    /**
     * Forwarded with no room-status check.
     */
    @Override
    public void reconnect(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException {
        debugInfo("reconnectPush - " + callback);
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.reconnect(callback);
        }
    }

    /**
     * Returns without calling back unless the status is STARTING or STARTED, so a quit before
     * enter, or a second quit, never invokes the callback.
     */
    @Override
    public void quit(final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalArgumentException, IllegalStateException {
        debugInfo("quit - " + callback);
        if (!mLiveRoomStatus.equals(AlivcInteractiveLiveRoomStatus.ROOM_STARTING)
                && !mLiveRoomStatus.equals(AlivcInteractiveLiveRoomStatus.ROOM_STARTED)) {
            return;
        }

        // 标记房间状态为正在退出
        mLiveRoomStatus = AlivcInteractiveLiveRoomStatus.ROOM_STOPPING;

        mAlivcLiveRoom.quit(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
            @Override
            public void onSuccess(final AlivcCommonSuccess object) {
                // Both outcomes run the NET and EVENT teardown at once (delay 0) before the user
                // is told, replacing any teardown pass still waiting.
                destroyOtherTask(0);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(object);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final AlivcCommonError error) {
                destroyOtherTask(0);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
            }
        });

        // Status returns to IDLE right after the request is issued, without waiting for its
        // outcome; from here sendChatMessage and kickout reject calls.
        mLiveRoomStatus = AlivcInteractiveLiveRoomStatus.ROOM_IDLE;
    }

    /**
     * Logs out of the room and widget and stops both token watches; the room status and the stored
     * STS are left as they are.
     */
    @Override
    public void logout() throws IllegalStateException {
        debugInfo("logout");
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.logout();
        }

        if (mInteractiveWidget != null) {
            mInteractiveWidget.logout();
        }

        AlivcAuthManager.getInstance().unsubscribe(mAlivcStsAuthKey);

        AlivcAuthManager.getInstance().unsubscribe(mAlivcIMAuthKey);
    }

    @Override
    public void stopPreview() throws IllegalStateException {
        debugInfo("stopPreview");
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.stopPreview();
        }
    }

    /**
     * Releases the room and widget, stops both token watches, destroys all services and then
     * clears every field, so most later calls become no-ops and enter throws until init runs
     * again.
     */
    @Override
    public void release() {
        debugInfo("release");
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.release();
        }
        mAlivcLiveRoom = null;

        if (mInteractiveWidget != null) {
            mInteractiveWidget.release();
        }
        mInteractiveWidget = null;

        AlivcAuthManager.getInstance().unsubscribe(mAlivcStsAuthKey);
        AlivcAuthManager.getInstance().unsubscribe(mAlivcIMAuthKey);

        // destoryAllService runs at once; the delayed pass is posted only when no teardown pass
        // has run yet, otherwise the container is dropped right here.
        if (mAlivcLiveService != null) {
            AlivcInteractiveLiveBase.sLogId = -1;
            mAlivcLiveService.destoryAllService();
            if (!mDestoryExeOnce) {
                destroyOtherTask(3 * 1000);
            } else {
                mAlivcLiveService = null;
            }
            mDestoryExeOnce = true;
        }

        // Fields are cleared only after the services, so debugInfo above still had its log; log
        // output stops from here on.
        mAppId = null;
        mAppContext = null;
        mLiveRoomConfig = null;
        mLiveRoomEnvironment = null;
        mAlivcStsAuthKey = null;
        mAlivcIMAuthKey = null;
        mAlivcAuthSts = null;
        mLiveSessionId = null;
        mAlivcLiveLog = null;
        mEventReporter = null;

        mErrorListener = null;
        mExternAuthNotifyListener = null;

        mAlivcLiveRole = AlivcLiveRole.ROLE_NONE;

        mLiveRoomStatus = AlivcInteractiveLiveRoomStatus.ROOM_IDLE;
    }

    @Override
    public void resume() {
        debugInfo("resume");
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.resume();
        }
    }

    @Override
    public void pause() {
        debugInfo("pause");
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.pause();
        }
    }

    @Override
    public void switchCamera() {
        debugInfo("switchCamera");
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.switchCamera();
        }
    }

    /**
     * After release this returns the front camera type without querying anything.
     */
    @Override
    public AlivcLivePushCameraTypeEnum getCurrentCameraType() {
        debugInfo("getCurrentCameraType");
        return (mAlivcLiveRoom != null ? mAlivcLiveRoom.getCurrentCameraType() : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);
    }

    @Override
    public void setAutoFocus(boolean isAutoFocus) {
        debugInfo("setAutoFocus ");
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setAutoFocus(isAutoFocus);
        }
    }

    @Override
    public void focusCameraAtAdjustedPoint(float x, float y, boolean isAutoFocus) {
        debugInfo("focusCameraAtAdjustedPoint - x=" + x + ", y=" + y + ", autoFocus=" + isAutoFocus);
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.focusCameraAtAdjustedPoint(x, y, isAutoFocus);
        }
    }

    @Override
    public void setZoom(int mZoom) {
        debugInfo("setZoom - " + mZoom);
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setZoom(mZoom);
        }
    }

    @Override
    public int getMaxZoom() {
        // Returns 0 when the base room has been released; getCurrentZoom and the exposure getters
        // below use the same fallback.
        debugInfo("getMaxZoom");
        return (mAlivcLiveRoom!= null ? mAlivcLiveRoom.getMaxZoom() : 0);
    }

    @Override
    public int getCurrentZoom() {
        debugInfo("getCurrentZoom");
        return mAlivcLiveRoom!= null ? mAlivcLiveRoom.getCurrentZoom() : 0;
    }

    @Override
    public void setFlash(boolean isLightOn) {
        debugInfo("setFlash - " + isLightOn);
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setFlash(isLightOn);
        }
    }

    @Override
    public void setMute(boolean isMute) throws IllegalStateException {
        // No room-status check; muting is forwarded whenever the base room exists.
        debugInfo("setMute - " + isMute);
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setMute(isMute);
        }
    }

    @Override
    public void setBeautyOn(boolean isOn) throws IllegalStateException {
        debugInfo("setBeautyOn - " + isOn);
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setBeautyOn(isOn);
        }
    }

    @Override
    public void setBeautyBeautyParams(AlivcBeautyParams alivcBeautyParams) throws IllegalStateException, IllegalArgumentException {
        // A null params object throws even after release; otherwise it is forwarded unchanged.
        debugInfo("setBeautyBeautyParams - " + alivcBeautyParams);
        if (alivcBeautyParams == null) {
            throw new IllegalArgumentException("illegal beauty param");
        }
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setBeautyBeautyParams(alivcBeautyParams);
        }
    }

    @Override
    public void setCustomFilter(AlivcLivePushCustomFilter customFilter) throws IllegalArgumentException, IllegalStateException {
        debugInfo("setCustomFilter - " + customFilter);
        if (customFilter == null) {
            throw new IllegalArgumentException("illegal AlivcLivePushCustomFilter");
        }
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setCustomFilter(customFilter);
        }
    }

    @Override
    public void setCustomDetect(AlivcLivePushCustomDetect customDetect) throws IllegalArgumentException, IllegalStateException {
        debugInfo("setCustomDetect - " + customDetect);
        if (customDetect == null) {
            throw new IllegalArgumentException("illegal AlivcLivePushCustomDetect");
        }
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setCustomDetect(customDetect);
        }
    }

    /**
     * No status check here, unlike sendChatMessage, and count is passed through unvalidated.
     */
    @Override
    public void sendLike(int count, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException {
        debugInfo("sendLike - count=" + count);
        if (mInteractiveWidget != null) {
            mInteractiveWidget.sendLike(count, callback);
        }
    }

    /**
     * Requires STARTED, which only a successful enter sets. The wrapper reports failures before
     * passing them on, and unlike enter and quit it calls the user callback on whatever thread the
     * widget reports on, not through mHandler.
     */
    @Override
    public void sendChatMessage(String message, String receipeId, final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) throws IllegalStateException, IllegalArgumentException {
        debugInfo("sendChatMessage - content=" + message);
        if (!mLiveRoomStatus.equals(AlivcInteractiveLiveRoomStatus.ROOM_STARTED)) {
            throw new IllegalStateException("You should init & enter room first !");
        }
        if (mInteractiveWidget != null) {
            mInteractiveWidget.sendChatMessage(message, receipeId, new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                @Override
                public void onSuccess(final AlivcCommonSuccess object) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                }

                @Override
                public void onFailure(final AlivcCommonError error) {
                    RoomEvent.sendEvent(mEventReporter, error, AlivcModule.ModuleIM, 2025);
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            });
        }
    }

    /**
     * No status check; the widget serves the request directly.
     */
    @Override
    public void getHistoryChatMessage(IAlivcCallback<List<AlivcChatHistoryMsg>, AlivcCommonError> callback) throws IllegalStateException {
        debugInfo("getHistoryChatMessage");
        if (mInteractiveWidget != null) {
            mInteractiveWidget.getHistoryChatMessage(callback);
        }
    }

    @Override
    public void getLikeCount(IAlivcCallback<Long, AlivcCommonError> callback) throws IllegalStateException {
        debugInfo("getLikeCount");
        if (mInteractiveWidget != null) {
            mInteractiveWidget.getLikeCount(callback);
        }
    }

    /**
     * Requires STARTED, a duration above 0 (0 itself is rejected) and a non-empty reason; uid is
     * not checked here. The checks run in that order, so a call outside a room throws
     * IllegalStateException even when its arguments are bad.
     */
    @Override
    public void kickout(String uid, String reason, long duration, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback)
            throws IllegalAccessError, IllegalArgumentException, IllegalStateException {
        debugInfo("kickout - opUid=" + uid + ", reason=" + reason + ", duration=" + duration);
        if (!mLiveRoomStatus.equals(AlivcInteractiveLiveRoomStatus.ROOM_STARTED)) {
            throw new IllegalStateException("You should init & enter room first!");
        }
        if (duration <= 0) {
            throw new IllegalArgumentException("duration should >= 0");
        }
        if (TextUtils.isEmpty(reason)) {
            throw new IllegalArgumentException("reason cannot be empty");
        }

        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.kickout(uid, reason, duration, callback);
        }
    }

    /**
     * Same room-status rule as kickout, with no argument checks.
     */
    @Override
    public void cancelKickout(String uid, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback)
            throws IllegalAccessError, IllegalArgumentException, IllegalStateException {
        debugInfo("cancelKickout - opUid=" + uid);
        if (!mLiveRoomStatus.equals(AlivcInteractiveLiveRoomStatus.ROOM_STARTED)) {
            throw new IllegalStateException("You should init & enter room first!");
        }
        if (mAlivcLiveRoom != null) {
            mAlivcLiveRoom.cancelKickout(uid, callback);
        }
    }

    /**
     * Like the exposure methods below, this forwards without debug logging.
     */
    @Override
    public void changePushResolutionMode(AlivcResolutionMode mode) {
        if(mAlivcLiveRoom != null) {
            mAlivcLiveRoom.changePushResolutionMode(mode);
        }
    }

    @Override
    public void getPlayUrlInfo(IAlivcCallback<AlivcPlayInfo, AlivcCommonError> callback) {
        if(mAlivcLiveRoom != null) {
            mAlivcLiveRoom.getPlayUrlInfo(callback);
        }
    }

    @Override
    public void setScalingMode(AlivcLiveScalingMode scalingMode) {
        if(mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setScalingMode(scalingMode);
        }
    }

    @Override
    public void setExposure(int exposure) {
        if(mAlivcLiveRoom != null) {
            mAlivcLiveRoom.setExposure(exposure);
        }
    }

    @Override
    public int getCurrentExposure() {
        // 0 stands in for any reading once the base room is gone; the min and max getters do the
        // same.
        if(mAlivcLiveRoom != null) {
            return mAlivcLiveRoom.getCurrentExposure();
        }

        return 0;
    }

    @Override
    public int getSupportedMaxExposure() {
        if(mAlivcLiveRoom != null) {
            return mAlivcLiveRoom.getSupportedMaxExposure();
        }

        return 0;
    }

    @Override
    public int getSupportedMinExposure() {
        if(mAlivcLiveRoom != null) {
            return mAlivcLiveRoom.getSupportedMinExposure();
        }

        return 0;
    }

    /**
     * Removing before posting keeps at most one teardown pass waiting, and a new call replaces it
     * at the new delay. Example: release() posting at 3000 ms cancels a quit pass at 0 ms that has
     * not run yet.
     */
    private void destroyOtherTask(long delayTime) {
        mHandler.removeCallbacks(mDestroyOtherTask);
        mHandler.postDelayed(mDestroyOtherTask, delayTime);
    }

    /**
     * Tears down the NET and EVENT services. The field mDestoryExeOnce is shared with release(),
     * and mAlivcLiveService is dropped only once release() has run. For example,
     * release() posts this task and sets the flag; when the task runs it sees the flag already
     * true and nulls the service. If quit() ran this task first, the later release() sees the flag
     * set and nulls the service directly.
     */
    private Runnable mDestroyOtherTask = new Runnable() {
        @Override
        public void run() {
            // Only the NET and EVENT services are destroyed here; on the quit path the message and
            // log services are not touched by this pass.
            if (mAlivcLiveService != null) {
                mAlivcLiveService.destoryService(AlivcLiveServiceType.ALIVC_NET);
                mAlivcLiveService.destoryService(AlivcLiveServiceType.ALIVC_EVENT);
            }
            // The service reference is cleared only once release() has also run. An earlier pass
            // keeps it so that a still-pending pass can call destoryService.
            if (mDestoryExeOnce && mAlivcLiveRoom == null) {
                mAlivcLiveService = null;
            }
            // Set on every pass, so whichever of quit's pass and release() comes second finds it
            // true.
            mDestoryExeOnce = true;
        }
    };

    /**
     * Drops the message until startLogService has set mAlivcLiveLog, and again after release()
     * clears it.
     */
    private void debugInfo(String msg) {
        if (mAlivcLiveLog != null) {
            mAlivcLiveLog.debug(TAG, msg);
        }
    }

    /**
     * Same guard as debugInfo; login and refreshSts call it just before throwing, so before init
     * the exception is thrown but nothing is logged.
     */
    private void errorInfo(String msg) {
        if (mAlivcLiveLog != null) {
            mAlivcLiveLog.error(TAG, msg);
        }
    }
}

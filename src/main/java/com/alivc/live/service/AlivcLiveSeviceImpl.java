/*
 * Creates, hands out and tears down seven live-streaming components: network manager, message
 * center, player, pusher, event reporter, log and crash handler. Each has its own lock object and
 * a volatile field, and createService, getService and destoryService route to the matching private
 * method by service type. Creation is idempotent: a component is built only while its field is
 * null, and every call returns 0. Order matters, because the message center, player, pusher and
 * crash handler copy the log, event reporter and session id at their own creation, so those
 * services should exist first. One shared surface listener tracks surface lifecycle for both the
 * player and the pusher.
 */
package com.alivc.live.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.conan.AlivcConan;
import com.alivc.conan.AlivcConanBusinessType;
import com.alivc.conan.crash.AlivcCrashConfig;
import com.alivc.conan.crash.AlivcCrashHandler;
import com.alivc.conan.event.AlivcEventReporter;
import com.alivc.conan.event.AlivcEventReporterConfig;
import com.alivc.conan.event.AlivcEventReporterListener;
import com.alivc.conan.log.AlivcLog;
import com.alivc.conan.log.AlivcLogConfig;
import com.alivc.conan.log.AlivcLogListener;
import com.alivc.live.base.AlivcModule;
import com.alivc.live.base.AlivcSurfaceView;
import com.alivc.live.base.HeartBeatEvent;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.player.AbstractPlayer;
import com.alivc.live.player.AlivcPlayer;
import com.alivc.live.pusher.AbstractPusher;
import com.alivc.live.pusher.AlivcPusher;
import com.alivc.live.pusher.SurfaceStatus;
import com.alivc.live.service.config.LiveCrashServiceConfig;
import com.alivc.live.service.config.LiveEventServiceConfig;
import com.alivc.live.service.config.LiveLogServiceConfig;
import com.alivc.live.service.config.LiveMessageServiceConfig;
import com.alivc.live.service.config.LiveNetServiceConfig;
import com.alivc.live.service.config.LivePlayerServiceConfig;
import com.alivc.live.service.config.LivePusherServiceConfig;
import com.alivc.live.service.config.LiveSerivceConfig;
import com.alivc.message.IMessageCenter;
import com.alivc.message.impl.AlivcMessageCenter;
import com.alivc.net.AlivcNetManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Every public method is a plain if-chain on AlivcLiveServiceType, so a new service type needs a
 * branch in createService, getService and destoryService.
 */
public final class AlivcLiveSeviceImpl implements IAlivcLiveService {
    /**
     * The tag is the interface's class name, not this class's, so all log lines from here carry
     * that name.
     */
    private static final String TAG = IAlivcLiveService.class.getName();

    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes, the limit passed to setFileMaxSize in createLogService.
     */
    private static final int MAX_LOG_FILE_SIZE = 1024 * 1024 * 2;// 日志文件最大值

    // 服务操作锁
    private final Object mNetServiceObj = new Object();
    private final Object mMessageServiceObj = new Object();
    private final Object mPlayerServiceObj = new Object();
    private final Object mPusherServiceObj = new Object();
    private final Object mEventServiceObj = new Object();
    private final Object mLogServiceObj = new Object();
    /**
     * The crash lock guards mCrashRegisterId rather than an object field, because the crash
     * service keeps only a registration id.
     */
    private final Object mCrashServiceObj = new Object();

    /**
     * Used only by destoryLogService, to defer the log's destory call onto the main thread.
     */
    private Handler mMainHandler;

    /**
     * The fields are written under their own lock but read without one by getService and by async
     * callbacks, so volatile makes a new reference visible to those readers.
     */
    private volatile AlivcNetManager mAlivcNetManager;
    private volatile IMessageCenter mIMessageCenter;
    private volatile AbstractPlayer mAlivcPlayer;
    private volatile AbstractPusher mAlivcPusher;
    private volatile AlivcEventReporter mAlivcEventReport;
    /**
     * Set only by createEventService and never cleared, so it stays null until the event service
     * exists and keeps the last id after that service is destroyed.
     */
    private volatile String mSessionId;
    private volatile AlivcLog mAlivcLog;

    /**
     * A non-null id means the crash handler is registered; destoryCrashService resets it to null
     * so the service can be created again.
     */
    private volatile String mCrashRegisterId;

    /**
     * Overwritten from the config in createLogService and read in destoryLogService to decide
     * whether to upload before the log is destroyed.
     */
    private boolean mLogUploadEnable = true;

    /**
     * Looper.getMainLooper works from any thread, so the service can be built off the UI thread
     * and still post to the main thread.
     */
    public AlivcLiveSeviceImpl(){
        Log.i(TAG, TAG + " be created!");

        // 默认关闭崩溃收集功能
        mCrashRegisterId = null;

        // 运行需要在UI线程中的任务，请放到mainHandler中，确保不会太多的任务头阻塞，
        // 类中有使用Handler的，是在Main Looper中构建的
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Reporter callbacks only write to logcat; errors and credential expiry produce no other
     * reaction here.
     */
    private AlivcEventReporterListener mEventReporterListener = new AlivcEventReporterListener() {
        @Override
        public void onEventReportErrorOccur(AlivcEventReporter eventReporter, int error) {
            Log.i(TAG, "onEventReportErrorOccur - " + eventReporter + " - code=" + error);
        }

        @Override
        public void onStsWillExpireSoon(AlivcEventReporter eventReporter, long timeInSec) {
            Log.i(TAG, "onStsWillExpireSoon - " + eventReporter);
        }

        @Override
        public void OnStsExpired(AlivcEventReporter eventReporter) {
            Log.i(TAG, "OnStsExpired - " + eventReporter);
        }
    };

    /**
     * Only log errors and expiry are written to logcat; init, file creation, upload success and
     * near-expiry are ignored.
     */
    private AlivcLogListener mLogListener = new AlivcLogListener() {
        @Override
        public void onAlivcLogInitComplete(AlivcLog alivcLog) {
        }

        @Override
        public void onAlivcLogCreateLogFileSuccess(AlivcLog alivcLog, String fileName) {
        }

        @Override
        public void onAlivcLogUploadLogFileSuccess(AlivcLog alivcLog, String fileName, String url) {
        }

        @Override
        public void onLogErrorOccur(AlivcLog alivcLog, int error) {
            Log.e(TAG, "onLogErrorOccur - " + alivcLog + " - code=" + error);
        }

        @Override
        public void onStsExpired(AlivcLog alivcLog) {
            Log.e(TAG, "onStsExpired - " + alivcLog);
        }

        @Override
        public void onStsWillExpireSoon(AlivcLog alivcLog, long timeInSec) {
        }
    };

    /**
     * One instance is handed to both the player and the pusher, so both surfaces move the same
     * mSurfaceStatus.
     */
    private AlivcSurfaceView.SurfaceListener mSurfaceCallback = new AlivcSurfaceView.SurfaceListener() {
        // Starts as null, not UNINITED, so the first onPrepared matches neither branch and leaves
        // it null; only a later onDestroy followed by onPrepared reaches RECREATED.
        SurfaceStatus mSurfaceStatus;

        @Override
        public void onPrepared(SurfaceHolder holder) {
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }

            // Example: the app is in background, the surface is destroyed (DESTROYED), then
            // prepared again (RECREATED), so event 2085 is sent with an empty argument map if a
            // reporter exists.
            if (mAlivcEventReport != null && mSurfaceStatus == SurfaceStatus.RECREATED
                    && HeartBeatEvent.getInstance().isAppBackground()) {
                Map<String, String> argMap = new HashMap<String, String>();
                mAlivcEventReport.sendEvent(2085, argMap);
            }
        }

        @Override
        public void onChanged(SurfaceHolder holder, int width, int height) {
            // Moving RECREATED to CHANGED means a further onPrepared without an onDestroy in
            // between matches no branch and does not send event 2085 again.
            if (mSurfaceStatus == SurfaceStatus.CREATED
                    || mSurfaceStatus == SurfaceStatus.RECREATED) {
                mSurfaceStatus = SurfaceStatus.CHANGED;
            }
        }

        @Override
        public void onDestroy() {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * 创建对应需要的服务,目前仅以sdk所处的阶段分为大类
     * 按照类型分为:
     * 1.网络服务层(NetService)
     * 2.消息服务层(MessageService)
     * 3.播放器服务层(PlayerService)
     * 4.推流器服务层(PusherService)
     * 5.事件服务层(EventService)
     * 6.日志服务层(LogService)
     * @param serviceConfig 对应各个服务层的配置信息集合
     * @return 返回状态
     */
    public int createService(LiveSerivceConfig serviceConfig){
        // A null config, or a type with no branch, falls through to -1. Each cast assumes the
        // config subclass matches its declared type; a mismatch throws ClassCastException.
        if(null != serviceConfig) {
            AlivcLiveServiceType serviceType = serviceConfig.getServiceType();
            if(AlivcLiveServiceType.ALIVC_NET.equals(serviceType)){
                return createNetService((LiveNetServiceConfig)serviceConfig);
            }else if(AlivcLiveServiceType.ALIVC_MESSAGE.equals(serviceType)){
                return createMessageService((LiveMessageServiceConfig)serviceConfig);
            }else if(AlivcLiveServiceType.ALIVC_PLAYER.equals(serviceType)){
                return createPlayerService((LivePlayerServiceConfig)serviceConfig);
            }else if(AlivcLiveServiceType.ALIVC_PUSHER.equals(serviceType)){
                return createPusherService((LivePusherServiceConfig)serviceConfig);
            }else if(AlivcLiveServiceType.ALIVC_EVENT.equals(serviceType)){
                return createEventService((LiveEventServiceConfig) serviceConfig);
            }else if(AlivcLiveServiceType.ALIVC_LOG.equals(serviceType)){
                return createLogService((LiveLogServiceConfig) serviceConfig);
            }else if(AlivcLiveServiceType.ALIVC_CRASH.equals(serviceType)){
                return createCrashService((LiveCrashServiceConfig) serviceConfig);
            }
        }
        return -1;
    }

    public String getSessionId(){
        return mSessionId;
    }

    /**
     * 根据服务类型获取对应服务层的对象
     * 按照类型分为:
     * 1.网络服务层(NetService)
     * 2.消息服务层(MessageService)
     * 3.播放器服务层(PlayerService)
     * 4.推流器服务层(PusherService)
     * 5.事件服务层(EventService)
     * 6.日志服务层(LogService)
     * @param serviceType 服务层类型
     * @return 获取相关类型服务层对象集合
     */
    public Object getService(AlivcLiveServiceType serviceType){
        // Each return reads the volatile field without a lock, so the caller may get null while a
        // create or destroy is running on another thread.
        if(null != serviceType){
            if(AlivcLiveServiceType.ALIVC_NET.equals(serviceType)){
                return mAlivcNetManager;
            }else if(AlivcLiveServiceType.ALIVC_MESSAGE.equals(serviceType)){
                return mIMessageCenter;
            }else if(AlivcLiveServiceType.ALIVC_PLAYER.equals(serviceType)){
                return mAlivcPlayer;
            }else if(AlivcLiveServiceType.ALIVC_PUSHER.equals(serviceType)){
                return mAlivcPusher;
            }else if(AlivcLiveServiceType.ALIVC_EVENT.equals(serviceType)){
                return mAlivcEventReport;
            }else if(AlivcLiveServiceType.ALIVC_LOG.equals(serviceType)){
                return mAlivcLog;
            }else if(AlivcLiveServiceType.ALIVC_CRASH.equals(serviceType)){
                // The crash service keeps only a registration id, so there is no object to return.
                return null;
            }
        }
        return null;
    }

    /**
     * 根据类型来决定需要销耗哪些服务
     * 按照类型分为:
     * 1.网络服务层(NetService)
     * 2.消息服务层(MessageService)
     * 3.播放器服务层(PlayerService)
     * 4.推流器服务层(PusherService)
     * 5.事件服务层(EventService)
     * 6.日志服务层(LogService)
     * @param serviceType 销耗相关的服务类型
     * @return 获取销耗相关服务的状态
     */
    public int destoryService(AlivcLiveServiceType serviceType){
        // Destroying a service that was never created still returns 0; only a null or unmatched
        // type gives -1.
        if(null != serviceType) {
            if (AlivcLiveServiceType.ALIVC_NET.equals(serviceType)) {
                return destoryNetService();
            } else if (AlivcLiveServiceType.ALIVC_MESSAGE.equals(serviceType)) {
                return destoryMessageService();
            } else if (AlivcLiveServiceType.ALIVC_PLAYER.equals(serviceType)) {
                return destoryPlayerService();
            } else if (AlivcLiveServiceType.ALIVC_PUSHER.equals(serviceType)) {
                return destoryPusherService();
            } else if (AlivcLiveServiceType.ALIVC_EVENT.equals(serviceType)) {
                return destoryEventService();
            } else if (AlivcLiveServiceType.ALIVC_LOG.equals(serviceType)) {
                return destoryLogService();
            } else if (AlivcLiveServiceType.ALIVC_CRASH.equals(serviceType)) {
                return destoryCrashService();
            }
        }
        return -1;
    }

    /**
     * 停止心跳观察并销毁以下服务:
     * 1.消息服务层(MessageService)
     * 2.播放器服务层(PlayerService)
     * 3.推流器服务层(PusherService)
     * 4.日志服务层(LogService)
     * 网络、事件和崩溃服务不在此销毁
     */
    public void destoryAllService(){
        // Heartbeat observing stops first, then services are destroyed; the log goes last, so the
        // other services are released before it is cleared.
        HeartBeatEvent.getInstance().stopObserver();
        destoryService(AlivcLiveServiceType.ALIVC_MESSAGE);
        destoryService(AlivcLiveServiceType.ALIVC_PLAYER);
        destoryService(AlivcLiveServiceType.ALIVC_PUSHER);
        destoryService(AlivcLiveServiceType.ALIVC_LOG);
    }

    private int createNetService(LiveNetServiceConfig netConfig){
        synchronized (mNetServiceObj){
            // While a manager exists, later configs are ignored, including their credentials and
            // daily-mode flag.
            if (mAlivcNetManager == null) {
                mAlivcNetManager = new AlivcNetManager(netConfig.getStsAccessKey(), netConfig.getStsSecretKey(),
                        netConfig.getSecurityToken(), netConfig.getStsExpireTime());
                // 设置环境
                AlivcNetManager.setDailyMode(netConfig.isDailyMode());
            }
            return 0;
        }
    }

    private int destoryNetService(){
        synchronized (mNetServiceObj){
            if(mAlivcNetManager != null){
                mAlivcNetManager.release();
            }
            // Cleared even when already null, so repeated destroys are harmless and the next
            // createNetService builds a new manager.
            mAlivcNetManager = null;
        }
        return 0;
    }

    private int createMessageService(final LiveMessageServiceConfig messageConfig){
        synchronized (mMessageServiceObj){
            // The message center receives mAlivcLog as it is now; a log created later is not
            // passed to it.
            if (mIMessageCenter == null) {
                mIMessageCenter = new AlivcMessageCenter(messageConfig.getIMTokenId(),
                        messageConfig.getAppId(), messageConfig.getRoomId(),
                        messageConfig.getIMClientId(), messageConfig.getIMGroupId());
                mIMessageCenter.setNotifyListener(messageConfig.getMessageCenterListener());
                ((AlivcMessageCenter)mIMessageCenter).setAlivcLiveLog(mAlivcLog);
                // createChannel reports its result through the callback, and the callback reads
                // mAlivcEventReport when it runs, so events are sent only if the event service
                // exists at that moment.
                mIMessageCenter.createChannel(new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                    @Override
                    public void onSuccess(AlivcCommonSuccess aliAlivcCommonSuccess) {
                        if (mAlivcEventReport != null) {
                            Map<String, String> argsMap = new HashMap<String, String>();
                            // The success path sends event 2020 with connected set to 1 plus the
                            // IM host URL and client id from the config.
                            argsMap.put("connected", "1");
                            argsMap.put("url", messageConfig.getIMHostUrl());
                            argsMap.put("cid", messageConfig.getIMClientId());

                            mAlivcEventReport.sendEvent(2020, argsMap);
                        }
                    }

                    @Override
                    public void onFailure(AlivcCommonError aliAlivcCommonError) {
                        if (mAlivcEventReport != null) {
                            Map<String, String> argsMap = new HashMap<String, String>();
                            // The failure path sends the same event 2020 with connected set to 0,
                            // then a second event.
                            argsMap.put("connected", "0");
                            argsMap.put("url", messageConfig.getIMHostUrl());
                            argsMap.put("cid", messageConfig.getIMClientId());
                            mAlivcEventReport.sendEvent(2020, argsMap);

                            Map<String, String> affairArgs = new HashMap<String, String>();
                            affairArgs.put("error_code", String.valueOf(aliAlivcCommonError.getErrorCode()));
                            affairArgs.put("error_msg", aliAlivcCommonError.getErrorMessage());
                            affairArgs.put("error_module", AlivcModule.ModuleIM.getModule());
                            // The sa value 2020 links this error event to the connection event
                            // just sent.
                            affairArgs.put("sa", "2020");
                            // Event 4001 carries the error code and message from the callback and
                            // the IM module name.
                            mAlivcEventReport.sendEvent(4001, affairArgs);
                        }
                    }
                });
            }
        }
        return 0;
    }

    private int destoryMessageService(){
        synchronized (mMessageServiceObj){
            if(mIMessageCenter != null){
                // A null callback is passed, so the outcome of closing the channel is not observed
                // before the field is cleared.
                mIMessageCenter.destroyChannel(null);
            }
            mIMessageCenter = null;
        }
        return 0;
    }

    private int createPlayerService(LivePlayerServiceConfig playerConfig){
        synchronized (mPlayerServiceObj){
            // The player copies the session id, event reporter and log at this point; if the event
            // service is created later, this player keeps the null values.
            if (mAlivcPlayer == null) {
                mAlivcPlayer = new AlivcPlayer();
                mAlivcPlayer.init(playerConfig.getContext());
                mAlivcPlayer.setErrorListener(playerConfig.getPlayerErrorListener());
                mAlivcPlayer.setNetworkListener(playerConfig.getPlayerNetworkListener());
                mAlivcPlayer.setPlayerNotifyListener(playerConfig.getPlayerNotifyListener());
                ((AlivcPlayer)mAlivcPlayer).setAlivcLog(mAlivcLog);
                ((AlivcPlayer)mAlivcPlayer).setAlivcEventReporter(mSessionId, mAlivcEventReport);
                ((AlivcPlayer)mAlivcPlayer).setAlivcSurfaceCallback(mSurfaceCallback);
            }
        }
        return 0;
    }

    private int destoryPlayerService(){
        synchronized (mPlayerServiceObj){
            if(mAlivcPlayer != null){
                mAlivcPlayer.release();
            }
            mAlivcPlayer = null;
        }
        return 0;
    }

    private int createPusherService(LivePusherServiceConfig pusherConfig){
        synchronized (mPusherServiceObj){
            if (mAlivcPusher == null) {
                mAlivcPusher = new AlivcPusher();
                // init receives both the context and the pusher-specific config from the service
                // config.
                mAlivcPusher.init(pusherConfig.getContext(), pusherConfig.getPusherConfig());
                mAlivcPusher.setErrorListener(pusherConfig.getAlivcErrorListener());
                mAlivcPusher.setNetworkListener(pusherConfig.getPushNetworkListener());
                mAlivcPusher.setPusherNotifyListener(pusherConfig.getPusherNotifyListener());
                ((AlivcPusher)mAlivcPusher).setAlivcLog(mAlivcLog);
                ((AlivcPusher)mAlivcPusher).setAlivcEventReporter(mAlivcEventReport);
                ((AlivcPusher)mAlivcPusher).setAlivcSurfaceCallback(mSurfaceCallback);
            }
        }
        return 0;
    }

    private int destoryPusherService(){
        synchronized (mPusherServiceObj){
            if(mAlivcPusher != null){
                mAlivcPusher.release();
            }
            mAlivcPusher = null;
        }
        return 0;
    }

    private int createLogService(LiveLogServiceConfig logServiceConfig){
        synchronized (mLogServiceObj) {
            // AlivcConan.initSDKContext is called here and again in createEventService, so either
            // service can be created first.
            if (mAlivcLog == null) {
                AlivcConan.initSDKContext(logServiceConfig.getContext());
                AlivcLogConfig logConfig = new AlivcLogConfig();
                logConfig.setBusinessType(AlivcConanBusinessType.AlivcConanBusinessIlive);
                logConfig.setStrategy(logServiceConfig.getLogUploadStrategy());
                logConfig.setUseExternalAuth(false);
                // The upload flag is set only when a new log is built; a later config with a
                // different flag is ignored while a log exists.
                mLogUploadEnable = logServiceConfig.isLogUploadEnable();
                mAlivcLog = new AlivcLog(logConfig);

                mAlivcLog.setFileMaxSize(MAX_LOG_FILE_SIZE);
                mAlivcLog.removeLogFileAfterUpload(logServiceConfig.isRemovedFileUploaded());
                mAlivcLog.setLogLevel(logServiceConfig.getLogLevel());
                mAlivcLog.setLogMode(logServiceConfig.getLogMode());
                mAlivcLog.setAlivcLogListener(mLogListener);
                // The trace id comes from the service config; the crash service uses mSessionId as
                // its trace id instead.
                mAlivcLog.setTraceId(logServiceConfig.getTraceId());
            }
        }
        return 0;
    }

    private int destoryLogService(){

        synchronized (mLogServiceObj) {
            if (mAlivcLog != null) {
                // Upload of the default file is started before destory is scheduled, so the log
                // still exists when the upload begins.
                if (mLogUploadEnable) {
                    mAlivcLog.uploadDefaultFile();
                }

                // A local copy is needed because the field is cleared just below, before the
                // delayed runnable runs.
                final AlivcLog tempLog = mAlivcLog;
                // destory runs on the main thread at least 100 ms after uploadDefaultFile was
                // called, not inside this lock.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tempLog != null) {
                            tempLog.destory();
                        }
                    }
                }, 100);
            }
            // Cleared at once, so a new createLogService can build a new log while the old one is
            // still waiting for its delayed destory.
            mAlivcLog = null;
        }
        return 0;
    }

    private int createEventService(LiveEventServiceConfig eventServiceConfig){
        synchronized (mEventServiceObj) {
            if (mAlivcEventReport == null) {
                AlivcConan.initSDKContext(eventServiceConfig.getContext());
                AlivcEventReporterConfig eventReportConfig = new AlivcEventReporterConfig();
                eventReportConfig.setBusinessType(AlivcConanBusinessType.AlivcConanBusinessIlive);
                eventReportConfig.setApplicationName(eventServiceConfig.getApplicationName());
                eventReportConfig.setUseExternalAuth(false);
                mAlivcEventReport = new AlivcEventReporter(eventReportConfig);
                mAlivcEventReport.setSDKVersion(eventServiceConfig.getSDKVersion());
                mAlivcEventReport.setEventReportListener(mEventReporterListener);
                // A new session id is fetched each time the reporter is rebuilt; services created
                // before this keep the old id.
                mSessionId = mAlivcEventReport.refreshSessionId();
            }
        }
        return 0;
    }

    private int destoryEventService(){
        synchronized (mEventServiceObj) {
            if (mAlivcEventReport != null) {
                mAlivcEventReport.destory();
            }
            mAlivcEventReport = null;
        }
        return 0;
    }

    private int createCrashService(LiveCrashServiceConfig crashConfig){
        synchronized (mCrashServiceObj) {
            // The crash config copies the session id, log id and reporter id at this moment;
            // services created later are not linked to it.
            if (mCrashRegisterId == null) {
                AlivcCrashConfig liveCrashConfig = new AlivcCrashConfig();
                liveCrashConfig.setCrashTraceId(mSessionId);
                // Without a log or event reporter, their ids are left unset on the crash config.
                if (mAlivcLog != null) {
                    liveCrashConfig.setAlivcLogId(mAlivcLog.getLogId());
                }
                if (mAlivcEventReport != null) {
                    liveCrashConfig.setEventReportId(mAlivcEventReport.getEventReporterId());
                }
                // setCrashFilter is called three times, once for each package prefix listed.
                liveCrashConfig.setCrashFilter("com.alivc.live");
                liveCrashConfig.setCrashFilter("com.alivc.message");
                liveCrashConfig.setCrashFilter("com.alivc.interactive");
                // The registration id is obtained first, because updateTraceId below needs it to
                // find this configuration.
                mCrashRegisterId = AlivcCrashHandler.getInstance().createWithCrashConfig(liveCrashConfig);
                // The handler is registered after the config exists, so the first crash it sees
                // already has a configuration to use.
                AlivcCrashHandler.getInstance().registCrashHandler();
                AlivcCrashHandler.getInstance().updateTraceId(mCrashRegisterId, mSessionId);
            }
        }
        return 0;
    }

    private int destoryCrashService(){
        synchronized (mCrashServiceObj) {
            if (mCrashRegisterId != null) {
                // The configuration is released by its id before the handler is unregistered, the
                // reverse of the order used when it was created.
                AlivcCrashHandler.getInstance().releaseWithCrashId(mCrashRegisterId);
                AlivcCrashHandler.getInstance().unRegistCrashHandler();
            }
            mCrashRegisterId = null;
        }
        return 0;
    }


}

/*
 * Wraps the native media player as a live-stream player that reports its lifecycle through
 * listeners and callbacks. The flow is init, then setPlayUrl and optionally setRemoteView, then
 * startPlay. Preparation finishes in onPrepared, which starts playback, and the first rendered
 * frame in mPlayerInfoListener is where a start, reconnect or retry counts as successful.
 * mStopedNoCallback, retryTimes and mReconnecting are shared between the public calls and the
 * native listeners, and they decide whether a stop is reported and whether a loading timeout is
 * retried. mCallback follows the surface lifecycle of the view and attaches each newly prepared
 * surface.
 */
package com.alivc.live.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.conan.event.AlivcEventReporter;
import com.alivc.conan.log.AlivcLog;
import com.alivc.live.base.AlivcError;
import com.alivc.live.base.AlivcModule;
import com.alivc.live.base.AlivcSurfaceView;
import com.alivc.live.base.HeartBeatEvent;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.pusher.SurfaceStatus;
import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 带有网络检测的播放器
 *
 */
public class AlivcPlayer extends AbstractPlayer {

    /**
     * This many loading-timeout retries are granted after each first rendered frame, and onError
     * spends one per timeout: with 2, two stop-and-prepare retries run before a third timeout is
     * reported.
     */
    private static final int PLAY_RETRY_TIMES = 2; // 播放失败重试次数

    /**
     * Tag passed with every debugLog and errorLog message.
     */
    private static String TAG = AlivcPlayer.class.getSimpleName();

    /*
     播放相关
     */
    /**
     * 播放器
     */
    private AliVcMediaPlayer mMediaPlayer = null;

    /**
     * 播放地址
     */
    private String mUrl = null;

    /**
     * 播放地址过期时间
     */
    private String mExpireTime = null;

    /**
     * 播放器通知监听
     */
    private IAlivcPlayerNotifyListener mNotifyListener = null;

    /**
     * 网络通知监听
     */
    private IPlayerNetworkListener mPlayerNetworkListener = null;

    /**
     * 播放失败监听
     */
    private IAlivcErrorListener mErrorListener = null;

    /**
     * 播放输出视图
     */
    private AlivcSurfaceView mPreview;

    /**
     * 相关ID：当前ID
     */
    private String mMicId = null;

    /**
     * Optional logger; while it is null, debugLog and errorLog drop their messages.
     */
    private AlivcLog mAlivcLog;
    /**
     * 本次上播的session id
     */
    private String mSessionId;
    /**
     * Optional reporter that gets the URL in setPlayUrl, error events in onError and surface
     * recreation events; every use checks it for null.
     */
    private AlivcEventReporter mEventReporter;
    /**
     * 重试播放次数
     */
    private int retryTimes = 0;
    /**
     * 停止播放没有回调
     */
    private boolean mStopedNoCallback = false;
    /**
     * 断网重连的时候，track埋点需要，设置为true
     */
    private boolean mReconnecting = false; // Track 埋点时候需要

    /**
     * Gets every surface event after mCallback has handled it; release clears it.
     */
    private AlivcSurfaceView.SurfaceListener mExternalCallback;

    /**
     * 播放器相关事件事件集合
     */
    public enum PlayEventName {
        /**
         * Each constant keys one pending callback in mEventListenerMap, so a new startPlay or
         * stopPlay replaces the one already parked there.
         */
        LIVE_PLAY_START_PLAY, //开始拉流
        LIVE_PLAY_STOP_PLAY,   //停止拉流
    }

    /**
     * 回调监听列表
     */
    private Map<PlayEventName, IAlivcCallback<IPlayer, AlivcCommonError>> mEventListenerMap = new HashMap<>();

    /**
     * Creates the native player only once, so a repeat call only checks the context. A null
     * context throws before anything is built. All five listeners are wired first, then a 15000 ms
     * timeout, a 2000 maximum buffer duration, the live media type and crop-to-fill scaling.
     */
    @Override
    public void init(Context context) throws IllegalArgumentException {

        debugLog("Init Contxt" + context);

        if (null == context) {
            throw new IllegalArgumentException("illegal context !");
        }

        if (mMediaPlayer == null) {
            mMediaPlayer = new AliVcMediaPlayer(context);

            mMediaPlayer.setErrorListener(mPlayerErrorListener);
            mMediaPlayer.setPreparedListener(mPlayerPreparedListener);
            mMediaPlayer.setStoppedListener(mPlayerStoppedListener);
            mMediaPlayer.setInfoListener(mPlayerInfoListener);
            mMediaPlayer.setCompletedListener(mPlayerCompletedListener);

            mMediaPlayer.setTimeout(15000);//超时时间是15000ms。
            mMediaPlayer.setMaxBufferDuration(2000);
            mMediaPlayer.setMediaType(MediaPlayer.MediaType.Live);//设置播放类型为直播

            // 如果先设置了视图，再调用init方法，mPreview会有值
            if (null != mPreview && mPreview.getSurfacePrepared(mCallback)) {
                // The surface is attached here only when the view already reports it prepared;
                // otherwise mCallback.onPrepared attaches it later, whenever a player exists.
                mMediaPlayer.setVideoSurface(mPreview.getHolder().getSurface());
            }
            mMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }

    }


    /**
     * When the session id is non-empty, startPlay sets it as the player trace id.
     */
    public synchronized void setAlivcEventReporter(String sessionId, AlivcEventReporter reporter) {
        this.mSessionId = sessionId;
        this.mEventReporter = reporter;
    }

    public synchronized void setAlivcLog(AlivcLog alivcLog) {
        this.mAlivcLog = alivcLog;
    }


    /**
     * Empty messages, and calls made before setAlivcLog, are ignored.
     */
    private synchronized void debugLog(String msg) {
        if (!TextUtils.isEmpty(msg) && null != mAlivcLog) {
            mAlivcLog.debug(TAG, msg);
        }
    }


    private synchronized void errorLog(String msg) {
        if (!TextUtils.isEmpty(msg) && null != mAlivcLog) {
            mAlivcLog.error(TAG, msg);
        }
    }

    public void setAlivcSurfaceCallback(AlivcSurfaceView.SurfaceListener callback) {
        this.mExternalCallback = callback;
    }

    /**
     * The id is stored before the null check, so it changes even when the call throws. init and
     * this method may run in either order, because whichever runs second attaches the surface if
     * the view reports it prepared.
     */
    @Override
    public void setRemoteView(String id, AlivcSurfaceView remoteView) throws IllegalArgumentException {

        debugLog("setRemoteView " + id + ", view " + remoteView);
        this.mMicId = id;

        if (null == remoteView) {
            throw new IllegalArgumentException("illegal view !");
        }

        this.mPreview = remoteView;

        if (mMediaPlayer != null && mPreview.getSurfacePrepared(mCallback)) {
            mMediaPlayer.setVideoSurface(mPreview.getHolder().getSurface());
        }

    }

    @Override
    public void setPlayerNotifyListener(IAlivcPlayerNotifyListener listener) {
        debugLog("setPlayerNotifyListener " + listener);
        this.mNotifyListener = listener;
    }

    /**
     * Only AspectFit maps to plain fit, and every other mode crops to fill; before init nothing
     * happens.
     */
    @Override
    public void setScalingMode(AlivcLiveScalingMode mode) {
        if (null != mMediaPlayer) {
            if (mode.equals(AlivcLiveScalingMode.AlivcLiveScalingModeAspectFit)) {
                mMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            } else { // AlivcLiveScalingModeAspectFill
                mMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        }
    }


    /**
     * Keeps the URL and expiry for every later prepare. The URL also goes to the event reporter
     * and the expiry to the shared heartbeat singleton. A null URL throws, but a null expiry is
     * accepted.
     */
    @Override
    public void setPlayUrl(String url, String urlExpireTime) throws IllegalArgumentException {

        debugLog("setPlayUrl " + url);

        if (null == url) {
            throw new IllegalArgumentException("illegal url !");
        }
        this.mUrl = url;
        this.mExpireTime = urlExpireTime;
        if (mEventReporter != null) {
            mEventReporter.updateVideoUrl(url);
        }
        HeartBeatEvent.getInstance().setLiveUserUrlExpiredTime(urlExpireTime);
    }

    /**
     * Needs setPlayUrl and init first. The callback is parked under LIVE_PLAY_START_PLAY and
     * completes only on the first rendered frame, not when prepare returns.
     */
    @Override
    public void startPlay(final IAlivcCallback<IPlayer, AlivcCommonError> callback)
            throws IllegalStateException, IllegalArgumentException {

        if (null == mUrl) {
            throw new IllegalArgumentException("illegal url !");
        }

        if (null == mMediaPlayer) {
            throw new IllegalStateException("you should init first !");
        }
        mEventListenerMap.put(PlayEventName.LIVE_PLAY_START_PLAY, callback);
        try {
            // Cleared so the coming first frame reports onPlayerStarted instead of a reconnect
            // success.
            mReconnecting = false;
            mMediaPlayer.prepare(mUrl, 0, 0, null, 0, null);
            if (!TextUtils.isEmpty(mSessionId)) {
                mMediaPlayer.setTraceId(mSessionId);
            }
        } catch (IllegalStateException e) {
            // If prepare fails at once, the parked callback is removed and failed immediately with
            // code 1016 under the player module.
            mEventListenerMap.remove(PlayEventName.LIVE_PLAY_START_PLAY);
            if (null != callback) {
                callback.onFailure(AlivcError.generateCommonError(1016,
                        e.getMessage(), AlivcModule.ModulePlayer.getModuleCode()));
            }
        }
    }

    /**
     * Unlike startPlay, the callback is neither stored nor called. Progress goes to
     * mPlayerNetworkListener, which gets onReconnectStart here and onReconnectSucceed on the next
     * first frame.
     */
    @Override
    public void reconnect(final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback)
            throws IllegalStateException {

        if (null == mUrl) {
            throw new IllegalArgumentException("illegal url !");
        }


        if (null == mMediaPlayer) {
            throw new IllegalStateException("you should init first !");
        }

        if (null != mPlayerNetworkListener) {
            mPlayerNetworkListener.onReconnectStart();
        }
        try {
            mReconnecting = true;
            // Hides the stop notice from the stop below so listeners see no stop during the
            // reconnect; the flag stays set until a first frame or stopPlay clears it.
            mStopedNoCallback = true;
            mMediaPlayer.stop();
            mMediaPlayer.prepare(mUrl, 0, 0, null, 0, null);
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    @Override
    public void setNetworkListener(IPlayerNetworkListener playerNetworkListener) {
        this.mPlayerNetworkListener = playerNetworkListener;
    }


    /**
     * Before init or after release, this reports IDLE without touching a native player.
     */
    @Override
    public AlivcPlayerState getPlayerState() {

        if (null != mMediaPlayer) {
            return AlivcPlayerState.getPlayerState(mMediaPlayer.getPlayerState());
        }

        return AlivcPlayerState.IDLE;
    }

    @Override
    public void setErrorListener(IAlivcErrorListener errorListener) {
        this.mErrorListener = errorListener;
    }

    @Override
    public void stopPlay(IAlivcCallback callback) throws IllegalStateException {

        if (null == mMediaPlayer) {
            throw new IllegalStateException("you should init first");
        }
        // The callback fires from onPlayerStoped. Any suppression left by a reconnect or retry is
        // cleared first, so a user stop is always reported.
        mEventListenerMap.put(PlayEventName.LIVE_PLAY_STOP_PLAY, callback);
        mStopedNoCallback = false;
        mMediaPlayer.stop();
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    @Override
    public String getPlayUrlExpireTime() {
        return mExpireTime;
    }


    /**
     * 播放器错误监听反馈
     */
    private MediaPlayer.MediaPlayerErrorListener mPlayerErrorListener = new MediaPlayer.MediaPlayerErrorListener() {

        @Override
        public void onError(int code, String message) {
            errorLog("onError: code=" + code + " message=" + message );
            // A loading timeout is retried in place only while retries remain. retryTimes is zero
            // until a first frame is rendered, so a timeout on the very first attempt goes
            // straight to the error path. Each retry hides its stop notice the same way reconnect
            // does.
            if (code == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode() && retryTimes > 0) {
                mStopedNoCallback = true;
                mMediaPlayer.stop();
                mMediaPlayer.prepare(mUrl, 0, 0, null, 0, null);
                retryTimes--;
            } else {

                // Any other error, or a timeout with no retries left, is sent as event 4001 with
                // code, message and module, then forwarded to mErrorListener.
                if (mEventReporter != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("error_code", String.valueOf(code));
                    params.put("error_msg", message);
                    params.put("error_module", AlivcModule.ModulePlayer.getModule());
                    params.put("sa", "0");
                    mEventReporter.sendEvent(4001, params);

                }
                handlePlayerError(code, message);
            }


        }
    };

    /**
     * 播放准备完成监听反馈
     */
    private MediaPlayer.MediaPlayerPreparedListener mPlayerPreparedListener = new MediaPlayer.MediaPlayerPreparedListener() {

        // Playback starts as soon as preparation finishes, for startPlay, reconnect and retries
        // alike.
        @Override
        public void onPrepared() {
            mMediaPlayer.play();
        }
    };


    /**
     * 播放停止监听反馈
     */
    private MediaPlayer.MediaPlayerStoppedListener mPlayerStoppedListener = new MediaPlayer.MediaPlayerStoppedListener() {

        @Override
        public void onStopped() {
            onPlayerStoped();
        }
    };

    /**
     * 播放中各样信息反馈
     */
    private MediaPlayer.MediaPlayerInfoListener mPlayerInfoListener = new MediaPlayer.MediaPlayerInfoListener() {

        @Override
        public void onInfo(int what, int extra) {
            // The first frame lifts stop suppression, refills the retry budget and completes and
            // drops any pending start callback. It then reports either reconnect success or
            // onPlayerStarted, depending on mReconnecting.
            if (what == 3) { // 首帧渲染
                debugLog("First Frame Render");
                mStopedNoCallback = false;
                retryTimes = PLAY_RETRY_TIMES;
                if (null != mEventListenerMap.get(PlayEventName.LIVE_PLAY_START_PLAY)) {
                    mEventListenerMap.get(PlayEventName.LIVE_PLAY_START_PLAY).onSuccess(AlivcPlayer.this);
                }
                mEventListenerMap.remove(PlayEventName.LIVE_PLAY_START_PLAY);
                if (mReconnecting) {
                    mReconnecting = false;
                    if (null != mPlayerNetworkListener) {
                        mPlayerNetworkListener.onReconnectSucceed();
                    }
                } else {
                    if (null != mNotifyListener) {
                        mNotifyListener.onPlayerStarted(AlivcPlayer.this, mMicId);
                    }
                }
            } else if (what == 101) { // 开始缓冲
                debugLog("buffering start");
                if (null != mNotifyListener) {
                    mNotifyListener.onPlayerBufferingStarted(AlivcPlayer.this, mMicId);
                }
            } else if (what == 102) { // 缓冲结束
                debugLog("buffering end");
                if (null != mNotifyListener) {
                    mNotifyListener.onPlayerBufferingEnded(AlivcPlayer.this, mMicId);
                }
            }
        }
    };

    /**
     * 播放器完成回调
     */
    private MediaPlayer.MediaPlayerCompletedListener mPlayerCompletedListener = new MediaPlayer.MediaPlayerCompletedListener() {
        // The end of the stream is treated as a stop and passes the same suppression check.
        @Override
        public void onCompleted() {
            onPlayerStoped();
        }
    };


    /**
     * Converts the raw code and message with AlivcError.handleAlivcPlayerError; the error is
     * dropped when no error listener is set.
     */
    private void handlePlayerError(int code, String message) {

        if (null != mErrorListener) {
            mErrorListener.onSDKError(this, AlivcError.handleAlivcPlayerError(code, message));
        }
    }

    /**
     * Shared by stop and completion events. While mStopedNoCallback is set nothing is reported,
     * and a parked stop callback stays parked. Otherwise the stop callback fires once and is
     * removed, then onPlayerStopped follows.
     */
    private void onPlayerStoped() {
        if (mStopedNoCallback) {
            return;
        }

        if (null != mEventListenerMap.get(PlayEventName.LIVE_PLAY_STOP_PLAY)) {
            mEventListenerMap.get(PlayEventName.LIVE_PLAY_STOP_PLAY).onSuccess(AlivcPlayer.this);
        }
        mEventListenerMap.remove(PlayEventName.LIVE_PLAY_STOP_PLAY);
        if (null != mNotifyListener) {
            mNotifyListener.onPlayerStopped(AlivcPlayer.this, mMicId);
        }
    }

    /**
     * Destroys the native player and drops every listener and reporting hook, so play calls throw
     * until init runs again. The URL, the expiry and any parked callbacks are kept.
     */
    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();
        }
        mMediaPlayer = null;
        this.mPreview = null;
        this.mAlivcLog = null;
        this.mSessionId = null;
        this.mEventReporter = null;
        this.mExternalCallback = null;
        this.mErrorListener = null;
        this.mNotifyListener = null;
        this.mPlayerNetworkListener = null;
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.resume();
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setMuteMode(mute);
        }
    }

    /**
     * Follows the surface lifecycle of the view: each prepared surface is attached to the player
     * when one exists, and every event is passed on to mExternalCallback.
     */
    AlivcSurfaceView.SurfaceListener mCallback = new AlivcSurfaceView.SurfaceListener() {

        // Used only to tell a first surface from a recreated one for reporting; it starts as null.
        private SurfaceStatus mSurfaceStatus;

        @Override
        public void onPrepared(SurfaceHolder surfaceHolder) {
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
            // Event 2085 is sent only when a surface comes back after being destroyed while the
            // app is in the background.
            if (mEventReporter != null && mSurfaceStatus == SurfaceStatus.RECREATED && HeartBeatEvent.getInstance().isAppBackground()) {
                HashMap<String, String> params = new HashMap<>();
                mEventReporter.sendEvent(2085, params);
            }
            if (null != mMediaPlayer) {
                mMediaPlayer.setVideoSurface(surfaceHolder.getSurface());
            }
            if (mExternalCallback != null) {
                mExternalCallback.onPrepared(surfaceHolder);
            }
        }

        @Override
        public void onChanged(SurfaceHolder surfaceHolder, int w, int h) {
            if (mSurfaceStatus == SurfaceStatus.CREATED || mSurfaceStatus == SurfaceStatus.RECREATED) {
                mSurfaceStatus = SurfaceStatus.CHANGED;
            }
            if (mExternalCallback != null) {
                mExternalCallback.onChanged(surfaceHolder, w, h);
            }
        }

        @Override
        public void onDestroy() {
            // Every destroy sets DESTROYED, so the next prepare counts as recreated.
            mSurfaceStatus = SurfaceStatus.DESTROYED;
            if (mExternalCallback != null) {
                mExternalCallback.onDestroy();
            }
        }
    };

}

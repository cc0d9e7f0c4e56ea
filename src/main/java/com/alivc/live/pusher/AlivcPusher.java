/*
 * Wraps one AlivcLivePusher behind the AbstractPusher contract. The constructor wires three inner
 * listeners into the live pusher, and init hands it the config and a default preview mode. Public
 * methods either forward camera, beauty and stream calls or silently drop them, depending on the
 * pusher's current status. Asynchronous results come back through the listeners, which look up
 * per-operation callbacks kept in a map keyed by event name and relay notifications to listeners
 * the caller registered. The expected order is construct, init, setLocalView, setPushUrl,
 * startPreview, startPush, then stopPush and release; after release many calls throw
 * IllegalStateException while others do nothing.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.conan.event.AlivcEventReporter;
import com.alivc.conan.log.AlivcLog;
import com.alivc.live.base.AlivcError;
import com.alivc.live.base.AlivcModule;
import com.alivc.live.base.AlivcSurfaceView;
import com.alivc.live.base.HeartBeatEvent;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.player.AlivcLiveScalingMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里云推流端SDK实现类
 */
public class AlivcPusher extends AbstractPusher {
    /**
     * Tag passed with every message that debugLog and errorLog hand to the injected logger.
     */
    private static final String TAG = "AlivcPusher";
    /**
     * Non-null from construction until release sets it to null, so the null checks below throw or
     * return defaults only for a released wrapper.
     */
    private AlivcLivePusher mLivePusher = null;
    private PusherConfig mAlivcPusherConfig = null;
    /**
     * Set by setPushUrl; startPush refuses it while empty, and reconnect passes it to the pusher
     * as it stands.
     */
    private String mUrl = null;
    private AlivcEventReporter mEventReporter = null;
    private AlivcLog mAlivcLog = null;
    /**
     * Set by setLocalView; startPreview dereferences it without a check, so setLocalView must run
     * before startPreview.
     */
    public AlivcSurfaceView mPreviewView = null;
    /**
     * Last zoom actually applied; setZoom updates it only when the status check passes, so
     * getCurrentZoom returns 0 until a zoom has been applied.
     */
    private int mCurrentZoom = 0;

    /**
     * Keys of the callback map, so at most one pending callback is held per operation.
     */
    protected enum PushEventName {
        LIVE_PUSH_START_PREVIEW,
        LIVE_PUSH_START_PUSH,
        LIVE_PUSH_STOP_PUSH,
        LIVE_PUSH_STOP_PREVIEW
    }

    /**
     * Putting a callback for an event that already has one replaces it. Entries are not removed on
     * success; only a failed startPush and release remove them.
     */
    private Map<PushEventName, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>> mEventCallback
            = new HashMap<>();

    /**
     * Receives push lifecycle events relayed by the info listener below.
     */
    private IAlivcPusherNotifyListener mPushNotifyListener = null;
    /**
     * Receives network and reconnect events relayed by the network listener below.
     */
    private IPushNetworkListener mPushNetworkNotifyListener = null;


    /**
     * Receives translated common errors from handlePusherError.
     */
    private IAlivcErrorListener mPushErrorListener = null;

    /**
     * 构造函数，设置移动端推流实现类
     */
    public AlivcPusher() {
        mCurrentZoom = 0;
        // Instance field initializers run before the constructor body, so the three listener
        // fields are already non-null when they are registered here.
        mLivePusher = new AlivcLivePusher();
        mLivePusher.setLivePushInfoListener(mLivePusherInfoListner);
        mLivePusher.setLivePushNetworkListener(mLivePusherNetworkListener);
        mLivePusher.setLivePushErrorListener(mLivePusherErrorListner);
    }

    @Override
    public void init(Context context, PusherConfig config) throws IllegalArgumentException {
        // Both arguments are checked before any state changes, so a rejected call leaves the
        // wrapper untouched.
        if (context == null) {
            throw new IllegalArgumentException("illegal context !");
        }
        if (config == null) {
            throw new IllegalArgumentException("illegal config !");
        }
        // Kept so getCurrentCameraType can answer from the config.
        mAlivcPusherConfig = config;
        mLivePusher.init(context, mAlivcPusherConfig.getAlivcLivePusherConfig());
        // setPreviewMode maps every mode except AspectFit to ASPECT_FILL, so this default ends up
        // as fill.
        setPreviewMode(AlivcLiveScalingMode.AlivcLiveScalingModeAspectFitWithCropping);
    }

    /**
     * 设置移动端推流事件上报回调实现类，由用户外部实例化传入。
     *
     * @param reporter 实例化的监听器实现。
     */
    public void setAlivcEventReporter(AlivcEventReporter reporter) {
        // The reporter receives URL updates from setPushUrl and numbered events from the network
        // and error listeners.
        mEventReporter = reporter;
    }

    /**
     * 设置移动端推流日志实现类，由用户外部实例化传入。
     *
     * @param log 实例化的实现。
     */
    synchronized public void setAlivcLog(AlivcLog log) {
        // Synchronized on the same monitor as debugLog and errorLog, so swapping the logger cannot
        // interleave with a write in progress.
        mAlivcLog = log;
    }

    /**
     * Empty or null messages and a missing logger are ignored, so callers can log without checking
     * either.
     */
    synchronized private void debugLog(String msg) {
        if (!TextUtils.isEmpty(msg) && mAlivcLog != null) {
            mAlivcLog.debug(TAG, msg);
        }
    }

    /**
     * Same guards as debugLog, but writes at error level.
     */
    synchronized private void errorLog(String msg) {
        if (!TextUtils.isEmpty(msg) && mAlivcLog != null) {
            mAlivcLog.error(TAG, msg);
        }
    }

    /**
     * Receives each surface event after the internal surface listener has handled it.
     */
    private AlivcSurfaceView.SurfaceListener mExternalCallback = null;

    /**
     * 外部SurfaceCallback回调，Surface事件会转发给它。
     *
     * @param callback 外部Surface回调
     */
    public void setAlivcSurfaceCallback(AlivcSurfaceView.SurfaceListener callback) {
        // Forwarding happens from mCallback, which is only installed once startPreview calls
        // getSurfacePrepared.
        mExternalCallback = callback;
    }

    @Override
    public void setPushUrl(String url, String expiredTime) throws IllegalArgumentException {
        // Only null is rejected here; an empty string is accepted and stored, and startPush
        // rejects it later.
        if (url == null) {
            throw new IllegalArgumentException("illegal url !");
        }
        mUrl = url;
        if (mEventReporter != null) {
            mEventReporter.updateVideoUrl(mUrl);
        }
        // The expiry time goes to the process-wide HeartBeatEvent singleton, so it is shared by
        // every pusher in the process.
        HeartBeatEvent.getInstance().setLiveUserUrlExpiredTime(expiredTime);
    }

    @Override
    public void startPush(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback)
            throws IllegalStateException, IllegalArgumentException {
        // Null only after release, so this check catches calls on a released wrapper.
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first!");
        }
        if (TextUtils.isEmpty(mUrl)) {
            throw new IllegalArgumentException("illegal url");
        }
        // Registered before the pusher is started so that onPushStarted can find it when it
        // arrives asynchronously.
        if (callback != null) {
            mEventCallback.put(PushEventName.LIVE_PUSH_START_PUSH, callback);
        }
        try {
            // Success is not reported here; it arrives later through onPushStarted.
            mLivePusher.startPush(mUrl);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Dropping the entry keeps a later onPushStarted from reporting success to a start
            // that already failed; the failure goes straight to the caller with code 1017.
            mEventCallback.remove(PushEventName.LIVE_PUSH_START_PUSH);
            if (callback != null) {
                callback.onFailure(AlivcError.generateCommonError(1017,
                        e.getMessage(),
                        AlivcModule.ModulePusher.getModuleCode()));
            }
        }
    }

    @Override
    public void release() {
        // Clearing callbacks before destroy means any event the pusher emits during destroy finds
        // no callback to call.
        if (mEventCallback != null) {
            mEventCallback.clear();
        }
        if (mLivePusher != null) {
            mLivePusher.destroy();
        }
        // From here on, every method that checks mLivePusher either throws or returns its default
        // value.
        mLivePusher = null;
        mAlivcLog = null;
        mPreviewView = null;
        mEventReporter = null;
        mExternalCallback = null;
        mPushErrorListener = null;
        mPushNotifyListener = null;
        mPushNetworkNotifyListener = null;
    }

    @Override
    public void pause() {
        // An IllegalStateException from pause is swallowed, so pausing in the wrong state is a
        // silent no-op.
        if (mLivePusher != null) {
            try {
                mLivePusher.pause();
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    public void resume() {
        // Same pattern as pause: resuming in the wrong state is silently ignored.
        if (mLivePusher != null) {
            try {
                mLivePusher.resume();
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    public void switchCamera() throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first !");
        }
        // The camera is only switched while previewing or pushing; in any other status the call
        // does nothing and throws nothing.
        AlivcLivePushStats stats = mLivePusher.getCurrentStatus();
        if (stats == AlivcLivePushStats.PREVIEWED || stats == AlivcLivePushStats.PUSHED) {
            mLivePusher.switchCamera();
        }
    }

    @Override
    public AlivcLivePushCameraTypeEnum getCurrentCameraType() {
        // Answers from the stored config, not from the device, and reports the front camera when
        // init has not been called.
        if (mAlivcPusherConfig != null) {
            return mAlivcPusherConfig.getCameraType();
        } else {
            return AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
        }
    }

    @Override
    public void setAutoFocus(boolean autoFocus) throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first !");
        }
        // Applied only while previewing or pushing; otherwise ignored.
        AlivcLivePushStats stats = mLivePusher.getCurrentStatus();
        if (stats == AlivcLivePushStats.PREVIEWED || stats == AlivcLivePushStats.PUSHED) {
            mLivePusher.setAutoFocus(autoFocus);
        }
    }

    @Override
    public void focusCameraAtAdjustedPoint(float touchX, float touchY, boolean autoFocus)
            throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first !");
        }
        AlivcLivePushStats stats = mLivePusher.getCurrentStatus();
        // The touch point is passed through unchanged; outside preview or push the request is
        // dropped.
        if (stats == AlivcLivePushStats.PREVIEWED || stats == AlivcLivePushStats.PUSHED) {
            mLivePusher.focusCameraAtAdjustedPoint(touchX, touchY, autoFocus);
        }
    }

    @Override
    public void setZoom(int zoom) throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first !");
        }
        AlivcLivePushStats stats = mLivePusher.getCurrentStatus();
        if (stats == AlivcLivePushStats.PREVIEWED || stats == AlivcLivePushStats.PUSHED) {
            mLivePusher.setZoom(zoom);
            // Recorded after the pusher call returns, so a zoom that throws is not remembered.
            mCurrentZoom = zoom;
        }
    }

    @Override
    public int getMaxZoom() throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first !");
        }
        AlivcLivePushStats stats = mLivePusher.getCurrentStatus();
        if (stats == AlivcLivePushStats.PREVIEWED || stats == AlivcLivePushStats.PUSHED) {
            return mLivePusher.getMaxZoom();
        }
        // Returns -1 whenever no preview or push is running, so callers must treat a negative
        // value as unavailable.
        return -1;
    }

    @Override
    public int getCurrentZoom() {
        return mCurrentZoom;
    }

    @Override
    public void setFlash(boolean enable) throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first !");
        }
        AlivcLivePushStats stats = mLivePusher.getCurrentStatus();
        if (stats == AlivcLivePushStats.PREVIEWED || stats == AlivcLivePushStats.PUSHED) {
            mLivePusher.setFlash(enable);
        }
    }

    @Override
    public void setMute(boolean mute) throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first !");
        }
        AlivcLivePushStats stats = mLivePusher.getCurrentStatus();
        // Unlike the camera controls, mute is also accepted while PAUSED.
        if (stats == AlivcLivePushStats.PREVIEWED
                || stats == AlivcLivePushStats.PUSHED
                || stats == AlivcLivePushStats.PAUSED) {
            mLivePusher.setMute(mute);
        }
    }

    @Override
    public void setBeautyOn(boolean beauty) throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first !");
        }
        AlivcLivePushStats stats = mLivePusher.getCurrentStatus();
        // Beauty on/off is also accepted while PAUSED, but setBeautyBeautyParams is not.
        if (stats == AlivcLivePushStats.PREVIEWED
                || stats == AlivcLivePushStats.PUSHED
                || stats == AlivcLivePushStats.PAUSED) {
            mLivePusher.setBeautyOn(beauty);
        }
    }

    @Override
    public void setBeautyBeautyParams(AlivcBeautyParams params)
            throws IllegalStateException, IllegalArgumentException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first !");
        }
        // Null params are rejected before the status check, so this throws even in states where
        // valid params would be ignored.
        if (params == null) {
            throw new IllegalArgumentException("illegal beauty params !");
        }
        AlivcLivePushStats stats = mLivePusher.getCurrentStatus();
        if (stats == AlivcLivePushStats.PREVIEWED || stats == AlivcLivePushStats.PUSHED) {
            // The seven parameters are pushed one by one; if one setter throws, the ones before it
            // stay applied.
            mLivePusher.setBeautyWhite(params.beautyWhite);
            mLivePusher.setBeautyBuffing(params.beautyBuffing);
            mLivePusher.setBeautyCheekPink(params.beautyCheekPink);
            mLivePusher.setBeautyRuddy(params.beautyRuddy);
            mLivePusher.setBeautySlimFace(params.beautySlimFace);
            mLivePusher.setBeautyShortenFace(params.beautyShortenFace);
            mLivePusher.setBeautyBigEye(params.beautyBigEye);
        }
    }

    @Override
    public void setCustomFilter(AlivcLivePushCustomFilter filter)
            throws IllegalArgumentException, IllegalStateException {
        // Exceptions from the pusher are caught and only logged at debug level, so the caller
        // never sees a rejected filter.
        try {
            mLivePusher.setCustomFilter(filter);
        } catch (IllegalArgumentException | IllegalStateException e) {
            debugLog(Log.getStackTraceString(e));
        }
    }

    @Override
    public void setCustomDetect(AlivcLivePushCustomDetect detect)
            throws IllegalArgumentException, IllegalStateException {
        try {
            // Same handling as setCustomFilter: failures are only written to the debug log.
            mLivePusher.setCustomDetect(detect);
        } catch (IllegalArgumentException | IllegalStateException e) {
            debugLog(Log.getStackTraceString(e));
        }
    }

    @Override
    public void stopPush(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback)
            throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first!");
        }
        try {
            // Stored before stopPush so onPushStoped can report success; if stopPush throws, the
            // entry stays and the exception only reaches the debug log.
            if (callback != null) {
                mEventCallback.put(PushEventName.LIVE_PUSH_STOP_PUSH, callback);
            }
            mLivePusher.stopPush();
        } catch (IllegalStateException e) {
            debugLog(Log.getStackTraceString(e));
        }
    }

    /**
     * Surface listener handed to getSurfacePrepared: when the surface becomes ready it starts the
     * deferred preview, then forwards every event to the external callback.
     */
    AlivcSurfaceView.SurfaceListener mCallback = new AlivcSurfaceView.SurfaceListener() {
        @Override
        public void onPrepared(SurfaceHolder holder) {
            // The INIT check keeps a preview that startPreview already started directly from being
            // started a second time.
            if (mLivePusher != null && mLivePusher.getCurrentStatus() == AlivcLivePushStats.INIT) {
                try {
                    mLivePusher.startPreview(mPreviewView);
                } catch (IllegalStateException e) {
                    // A failure here is reported with code 1001 to the stored start-preview
                    // callback, whereas the direct path in startPreview uses 1017.
                    if (mEventCallback.get(PushEventName.LIVE_PUSH_START_PREVIEW) != null) {
                        mEventCallback.get(PushEventName.LIVE_PUSH_START_PREVIEW)
                                .onFailure(AlivcError.generateCommonError(
                                        1001,
                                        e.getMessage(),
                                        AlivcModule.ModulePusher.getModuleCode()));
                    }
                }
            }
            // Forwarded whether or not the preview start above succeeded.
            if (mExternalCallback != null) {
                mExternalCallback.onPrepared(holder);
            }
        }

        @Override
        public void onChanged(SurfaceHolder holder, int width, int height) {
            if (mExternalCallback != null) {
                mExternalCallback.onChanged(holder, width, height);
            }
        }

        @Override
        public void onDestroy() {
            if (mExternalCallback != null) {
                mExternalCallback.onDestroy();
            }
        }
    };

    @Override
    public void setLocalView(AlivcSurfaceView surfaceView) throws IllegalArgumentException {
        // Only stores the view; the surface listener is attached later by startPreview.
        if (surfaceView == null) {
            throw new IllegalArgumentException("illegal local view");
        }
        mPreviewView = surfaceView;
    }

    @Override
    public void startPreview(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback)
            throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first!");
        }
        // Only INIT and PREVIEWED are accepted, so calling again while already previewing passes
        // this check; the message names the current status.
        if (mLivePusher.getCurrentStatus() != AlivcLivePushStats.INIT &&
                mLivePusher.getCurrentStatus() != AlivcLivePushStats.PREVIEWED) {
            throw new IllegalStateException(
                    "status error current state is " + AlivcLivePushStats.values()[mLivePusher.getCurrentStatus().ordinal()]);
        }
        if (callback != null) {
            mEventCallback.put(PushEventName.LIVE_PUSH_START_PREVIEW, callback);
        }
        // When the surface is not ready yet this returns false, and mCallback.onPrepared starts
        // the preview once the surface arrives.
        if (mPreviewView.getSurfacePrepared(mCallback)) { //针对直接预览浏览surfaceView准备就绪的情况会立即返回true ，则直接开始预览
            try {
                mLivePusher.startPreview(mPreviewView);
            } catch (IllegalStateException e) {
                // The failure goes to the caller directly; the callback also stays in the map
                // under the start-preview key.
                if (callback != null) {
                    callback.onFailure(AlivcError.generateCommonError(1017,
                            e.getMessage(),
                            AlivcModule.ModulePusher.getModuleCode()));
                }
            }
        }
    }


    @Override
    public void stopPreview() throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first!");
        }
        // Failures from stopPreview are only logged; no callback is registered for this operation.
        try {
            mLivePusher.stopPreview();
        } catch (IllegalStateException e) {
            debugLog(Log.getStackTraceString(e));
        }
    }

    @Override
    public void reconnect(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback)
            throws IllegalStateException {
        if (mLivePusher == null) {
            throw new IllegalStateException("you should init first!");
        }
        // Reconnects asynchronously with the URL from setPushUrl; progress arrives through the
        // network listener's reconnect events.
        mLivePusher.reconnectPushAsync(mUrl);
    }

    @Override
    public void setExposure(int value) {
        // After release the value is ignored, and the exposure getters below return 0.
        if (mLivePusher != null) {
            mLivePusher.setExposure(value);
        }
    }

    @Override
    public int getCurrentExposure() {
        if (mLivePusher != null) {
            return mLivePusher.getCurrentExposure();
        }
        return 0;
    }

    @Override
    public int getSupportedMaxExposure() {
        if (mLivePusher != null) {
            return mLivePusher.getSupportedMaxExposure();
        }
        return 0;
    }

    @Override
    public int getSupportedMinExposure() {
        if (mLivePusher != null) {
            return mLivePusher.getSupportedMinExposure();
        }
        return 0;
    }

    @Override
    public void setPusherNotifyListener(IAlivcPusherNotifyListener listener) {
        mPushNotifyListener = listener;
    }

    @Override
    public AlivcLivePushStats getPushStatus() {
        // Reports IDLE once the wrapper has been released.
        if (mLivePusher != null) {
            return mLivePusher.getCurrentStatus();
        }
        return AlivcLivePushStats.IDLE;
    }


    @Override
    public void setErrorListener(IAlivcErrorListener listener) {
        mPushErrorListener = listener;
    }

    @Override
    public void setNetworkListener(IPushNetworkListener listener) {
        mPushNetworkNotifyListener = listener;
    }

    /**
     * Turns pusher lifecycle events into stored-callback results and notify-listener calls; bit
     * rate, fps, restart, dropped-frame and first-pushed-frame events are ignored.
     */
    private AlivcLivePushInfoListener mLivePusherInfoListner = new AlivcLivePushInfoListener() {
        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int currentBitRate, int targetBitRate) {

        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {

        }

        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {
            // Calls onSuccess on the stored start-preview callback; the entry stays, so a later
            // preview start reports to it again unless it is replaced.
            if (mEventCallback.get(PushEventName.LIVE_PUSH_START_PREVIEW) != null) {
                mEventCallback.get(PushEventName.LIVE_PUSH_START_PREVIEW)
                        .onSuccess(new AlivcCommonSuccess());
            }
        }

        @Override
        public void onPreviewStoped(AlivcLivePusher pusher) {
            if (mEventCallback.get(PushEventName.LIVE_PUSH_STOP_PREVIEW) != null) {
                mEventCallback.get(PushEventName.LIVE_PUSH_STOP_PREVIEW)
                        .onSuccess(new AlivcCommonSuccess());
            }
        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            // The notify listener gets the raw pusher here, while onFirstFramePreviewed passes
            // this wrapper instead.
            if (mPushNotifyListener != null) {
                mPushNotifyListener.onPushStarted(pusher);
            }
            if (mEventCallback.get(PushEventName.LIVE_PUSH_START_PUSH) != null) {
                mEventCallback.get(PushEventName.LIVE_PUSH_START_PUSH)
                        .onSuccess(new AlivcCommonSuccess());
            }
        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {
            if (mPushNotifyListener != null) {
                mPushNotifyListener.onPushPauesed(pusher);
            }
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
            if (mPushNotifyListener != null) {
                mPushNotifyListener.onPushResumed(pusher);
            }
        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {
            if (mPushNotifyListener != null) {
                mPushNotifyListener.onPushStoped(pusher);
            }
            // Success for stopPush is reported after the notify listener has been told.
            if (mEventCallback.get(PushEventName.LIVE_PUSH_STOP_PUSH) != null) {
                mEventCallback.get(PushEventName.LIVE_PUSH_STOP_PUSH)
                        .onSuccess(new AlivcCommonSuccess());
            }
        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {

        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {
            if (mPushNotifyListener != null) {
                // Passes the wrapper, not the raw pusher argument.
                mPushNotifyListener.onFirstFramePreviewed(AlivcPusher.this);
            }
        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter) {

        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {

        }
    };

    /**
     * Logs each network event at debug level and forwards poor network, recovery, reconnect and
     * packet-loss events to the network listener.
     */
    private AlivcLivePushNetworkListener mLivePusherNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {
            debugLog("onNetworkPoor");
            if (mPushNetworkNotifyListener != null) {
                // Passes the wrapper, not the raw pusher.
                mPushNetworkNotifyListener.onNetworkPoor(AlivcPusher.this);
            }
        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            debugLog("onNetworkRecovery");
            if (mPushNetworkNotifyListener != null) {
                mPushNetworkNotifyListener.onNetworkRecovery(AlivcPusher.this);
            }
        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
            debugLog("onReconnectStart");
            if (mPushNetworkNotifyListener != null) {
                // Reconnect events are forwarded with no arguments.
                mPushNetworkNotifyListener.onReconnectStart();
            }
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            debugLog("onReconnectFail");
            if (mPushNetworkNotifyListener != null) {
                mPushNetworkNotifyListener.onReconnectFail();
            }
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            debugLog("onReconnectSucceed");
            if (mPushNetworkNotifyListener != null) {
                mPushNetworkNotifyListener.onReconnectSucceed();
            }
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {
            // Only logged; not forwarded to any listener.
            debugLog("onSendDataTimeout");
        }

        @Override
        public void onSendMessage(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onConnectFail(AlivcLivePusher alivcLivePusher) {
            debugLog("onConnectFail");
        }

        @Override
        public void onConnectionLost(AlivcLivePusher alivcLivePusher) {
            debugLog("onConnectionLost");
            // Sends event 2081 with an empty info map, and only when a reporter has been set.
            if (mEventReporter != null) {
                HashMap<String, String> eventInfo = new HashMap<>();
                mEventReporter.sendEvent(2081, eventInfo);
            }
        }

        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
            // Sends event 2074 with an empty info map before returning.
            if (mEventReporter != null) {
                HashMap<String, String> eventInfo = new HashMap<>();
                mEventReporter.sendEvent(2074, eventInfo);
            }
            // Always returns null after reporting.
            return null;
        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {
            debugLog("onPakcetsLost");
            if (mPushNetworkNotifyListener != null) {
                mPushNetworkNotifyListener.onPacketsLost();
            }
        }
    };

    /**
     * System and SDK errors share one handler, so both reach the reporter and the error listener
     * the same way.
     */
    private AlivcLivePushErrorListener mLivePusherErrorListner = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
            handlePusherError(pusher, error);
        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
            handlePusherError(pusher, error);
        }

        private void handlePusherError(AlivcLivePusher pusher, AlivcLivePushError error) {
            // Reporting does not depend on which pusher raised the error, and runs before the
            // message is rewritten below, so the reporter sees the original text.
            if (mEventReporter != null && error != null) {
                Map<String, String> eventInfo = new HashMap<>();
                eventInfo.put("error_code", String.valueOf(error.getCode()));
                eventInfo.put("error_msg", error.getMsg());
                eventInfo.put("error_module", AlivcModule.ModulePusher.getModule());
                eventInfo.put("sa", "0");
                mEventReporter.sendEvent(4001, eventInfo);
            }
            // Only errors from this wrapper's own pusher reach the error listener.
            if (pusher == mLivePusher && mPushErrorListener != null) {
                // The code starts at 1017; raw code 268455939 becomes 1018 and 268455940 becomes
                // 1019, and any other raw code stays 1017.
                int errorCode = 1017;
                String errorMsg = null;
                if (error != null) {
                    if (error.getCode() == 268455939) {
                        errorCode = 1018;
                    } else if (error.getCode() == 268455940) {
                        errorCode = 1019;
                    }
                    // The original message is captured here, before the rewrite below, so the
                    // listener still receives it.
                    errorMsg = error.getMsg();
                }
                // Rewrites the message on the shared error object; for raw code 268455939 it
                // becomes "Internal error code 0x10005003".
                if (error != null && !TextUtils.isEmpty(error.getMsg())) {
                    // 用内部错误码替换原始错误信息
                    error.setMsg(String.format("Internal error code 0x%x", error.getCode()));
                }
                if (mPushErrorListener != null) {
                    mPushErrorListener.onSDKError(AlivcPusher.this,
                            AlivcError.generateCommonError(errorCode,
                                    errorMsg,
                                    AlivcModule.ModulePusher.getModuleCode()));
                }
            }
        }
    };

    @Override
    public void changePushResolutionMode(AlivcResolutionMode mode) {
        if (mLivePusher != null) {
            // Each wrapper resolution maps to the pusher enum value of the same name; any other
            // value leaves the resolution unchanged.
            if (mode.equals(AlivcResolutionMode.RESOLUTION_180P)) {
                mLivePusher.changeResolution(AlivcResolutionEnum.RESOLUTION_180P);
            } else if (mode.equals(AlivcResolutionMode.RESOLUTION_240P)) {
                mLivePusher.changeResolution(AlivcResolutionEnum.RESOLUTION_240P);
            } else if (mode.equals(AlivcResolutionMode.RESOLUTION_360P)) {
                mLivePusher.changeResolution(AlivcResolutionEnum.RESOLUTION_360P);
            } else if (mode.equals(AlivcResolutionMode.RESOLUTION_480P)) {
                mLivePusher.changeResolution(AlivcResolutionEnum.RESOLUTION_480P);
            } else if (mode.equals(AlivcResolutionMode.RESOLUTION_540P)) {
                mLivePusher.changeResolution(AlivcResolutionEnum.RESOLUTION_540P);
            } else if (mode.equals(AlivcResolutionMode.RESOLUTION_720P)) {
                mLivePusher.changeResolution(AlivcResolutionEnum.RESOLUTION_720P);
            }
        }
    }

    @Override
    public void setPreviewMode(AlivcLiveScalingMode mode) {
        if (mLivePusher != null) {
            // Only AspectFit selects fit; every other scaling mode, including
            // AspectFitWithCropping, selects fill.
            if (mode.equals(AlivcLiveScalingMode.AlivcLiveScalingModeAspectFit)) {
                mLivePusher.setPreviewMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
            } else {
                mLivePusher.setPreviewMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);
            }
        }
    }

}

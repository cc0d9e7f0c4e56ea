// Stand-in for the Aliyun live push SDK (not served): the pusher device. No camera, encoder or
// network: it keeps its state and settings and calls its listeners at once, on the caller's thread.
package com.alivc.live.pusher;

import android.content.Context;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.base.AlivcSurfaceView;

public class AlivcLivePusher {

    private AlivcLivePushStats status = AlivcLivePushStats.IDLE;
    private AlivcLivePushConfig config;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushCustomFilter customFilter;
    private AlivcLivePushCustomDetect customDetect;
    private AlivcResolutionEnum resolution;
    private AlivcPreviewDisplayMode previewMode;
    private String pushUrl;
    private boolean mute;
    private boolean flash;
    private boolean autoFocus;
    private boolean beautyOn;
    private int zoom;
    private int exposure;
    private int beautyWhite, beautyBuffing, beautyRuddy, beautyCheekPink, beautySlimFace, beautyShortenFace, beautyBigEye;

    public void init(Context context, AlivcLivePushConfig config) {
        if (status != AlivcLivePushStats.IDLE) {
            throw new IllegalStateException("init in state " + status);
        }
        this.config = config;
        status = AlivcLivePushStats.INIT;
    }

    public void destroy() {
        status = AlivcLivePushStats.IDLE;
        infoListener = null;
        networkListener = null;
        errorListener = null;
    }

    public AlivcLivePushStats getCurrentStatus() {
        return status;
    }

    public void startPreview(AlivcSurfaceView view) {
        if (status != AlivcLivePushStats.INIT) {
            throw new IllegalStateException("startPreview in state " + status);
        }
        status = AlivcLivePushStats.PREVIEWED;
        if (infoListener != null) {
            infoListener.onPreviewStarted(this);
            infoListener.onFirstFramePreviewed(this);
        }
    }

    public void stopPreview() {
        if (status != AlivcLivePushStats.PREVIEWED) {
            throw new IllegalStateException("stopPreview in state " + status);
        }
        status = AlivcLivePushStats.INIT;
        if (infoListener != null) {
            infoListener.onPreviewStoped(this);
        }
    }

    public void startPush(String url) {
        if (url == null || url.length() == 0) {
            throw new IllegalArgumentException("illegal url");
        }
        if (status != AlivcLivePushStats.PREVIEWED) {
            throw new IllegalStateException("startPush in state " + status);
        }
        pushUrl = url;
        status = AlivcLivePushStats.PUSHED;
        if (infoListener != null) {
            infoListener.onPushStarted(this);
            infoListener.onFirstAVFramePushed(this);
        }
    }

    public void stopPush() {
        if (status != AlivcLivePushStats.PUSHED && status != AlivcLivePushStats.PAUSED) {
            throw new IllegalStateException("stopPush in state " + status);
        }
        status = AlivcLivePushStats.PREVIEWED;
        if (infoListener != null) {
            infoListener.onPushStoped(this);
        }
    }

    public void pause() {
        if (status != AlivcLivePushStats.PUSHED) {
            throw new IllegalStateException("pause in state " + status);
        }
        status = AlivcLivePushStats.PAUSED;
        if (infoListener != null) {
            infoListener.onPushPauesed(this);
        }
    }

    public void resume() {
        if (status != AlivcLivePushStats.PAUSED) {
            throw new IllegalStateException("resume in state " + status);
        }
        status = AlivcLivePushStats.PUSHED;
        if (infoListener != null) {
            infoListener.onPushResumed(this);
        }
    }

    public void reconnectPushAsync(String url) {
        if (status != AlivcLivePushStats.PUSHED && status != AlivcLivePushStats.PAUSED) {
            throw new IllegalStateException("reconnect in state " + status);
        }
        if (url != null) {
            pushUrl = url;
        }
        // Reconnecting always reports success here, and onReconnectFail is never called; a real
        // reconnect goes over the network and can fail, which is what that callback reports.
        if (networkListener != null) {
            networkListener.onReconnectStart(this);
            networkListener.onReconnectSucceed(this);
        }
    }

    public void changeResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setPreviewMode(AlivcPreviewDisplayMode mode) {
        this.previewMode = mode;
    }

    public void switchCamera() {
        if (config != null) {
            config.setCameraType(config.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId()
                    ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        }
    }

    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    // No camera: zoom is not supported (max 0); exposure keeps its value within -4..4.
    public int getMaxZoom() {
        return 0;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getSupportedMaxExposure() {
        return 4;
    }

    public int getSupportedMinExposure() {
        return -4;
    }

    public int getCurrentExposure() {
        return exposure;
    }

    public void setExposure(int exposure) {
        this.exposure = Math.max(getSupportedMinExposure(), Math.min(getSupportedMaxExposure(), exposure));
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }

    public void setBeautyWhite(int value) {
        beautyWhite = value;
    }

    public void setBeautyBuffing(int value) {
        beautyBuffing = value;
    }

    public void setBeautyRuddy(int value) {
        beautyRuddy = value;
    }

    public void setBeautyCheekPink(int value) {
        beautyCheekPink = value;
    }

    public void setBeautySlimFace(int value) {
        beautySlimFace = value;
    }

    public void setBeautyShortenFace(int value) {
        beautyShortenFace = value;
    }

    public void setBeautyBigEye(int value) {
        beautyBigEye = value;
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        this.customFilter = filter;
    }

    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
        this.customDetect = detect;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        this.infoListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        this.networkListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        this.errorListener = listener;
    }
}

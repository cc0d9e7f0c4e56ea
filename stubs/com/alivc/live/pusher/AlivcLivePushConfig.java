// Stand-in for the Aliyun live push SDK (not served): push settings; kept as given.
package com.alivc.live.pusher;

public class AlivcLivePushConfig {
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private AlivcFpsEnum fps = AlivcFpsEnum.FPS_20;
    private AlivcPreviewOrientationEnum previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
    private AlivcEncodeModeEnum videoEncodeMode = AlivcEncodeModeEnum.Encode_MODE_HARD;
    private AlivcEncodeModeEnum audioEncodeMode = AlivcEncodeModeEnum.Encode_MODE_SOFT;
    private int cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
    private String pausePushImage;
    private String traceId;
    private boolean audioOnly;
    private boolean autoFocus = true;
    private boolean beautyOn = true;
    private boolean previewMirror;
    private boolean pushMirror;
    private int connectRetryCount = 5;
    private int connectRetryInterval = 1000;

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setFps(AlivcFpsEnum fps) {
        this.fps = fps;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum previewOrientation) {
        this.previewOrientation = previewOrientation;
    }

    public void setVideoEncodeMode(AlivcEncodeModeEnum videoEncodeMode) {
        this.videoEncodeMode = videoEncodeMode;
    }

    public void setAudioEncodeMode(AlivcEncodeModeEnum audioEncodeMode) {
        this.audioEncodeMode = audioEncodeMode;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(AlivcLivePushCameraTypeEnum cameraType) {
        this.cameraType = cameraType.getCameraId();
    }

    public String getPausePushImage() {
        return pausePushImage;
    }

    public void setPausePushImage(String pausePushImage) {
        this.pausePushImage = pausePushImage;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }

    public void setPreviewMirror(boolean previewMirror) {
        this.previewMirror = previewMirror;
    }

    public void setPushMirror(boolean pushMirror) {
        this.pushMirror = pushMirror;
    }

    public void setConnectRetryCount(int connectRetryCount) {
        this.connectRetryCount = connectRetryCount;
    }

    public void setConnectRetryInterval(int connectRetryInterval) {
        this.connectRetryInterval = connectRetryInterval;
    }
}

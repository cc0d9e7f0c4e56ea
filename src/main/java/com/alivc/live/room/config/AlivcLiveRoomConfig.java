/*
 * Collects user-facing live room settings and forwards most of them to an owned PusherConfig,
 * while the like-report interval goes to an owned RoomConfig. Both delegates are created in the
 * constructor, so the forwarding setters and getters read or write them rather than fields of this
 * class. Only the play resolution and play URL type are stored here, and their getters substitute
 * defaults while unset. Several getters are protected, so only code in this package or subclasses
 * reads those pusher values back.
 */
package com.alivc.live.room.config;

import com.alivc.live.pusher.AlivcBeautyMode;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushOrientation;
import com.alivc.live.pusher.AlivcResolutionMode;
import com.alivc.live.pusher.PusherConfig;
import com.alivc.live.pusher.WaterMarkInfo;

import java.util.ArrayList;

/**
 * AliUserControl 所需要的参数。跟底层推流的参数不同，这个参数用于封装最后给客户的接口，便于客户使用
 *
 */
public class AlivcLiveRoomConfig {
    // 原始的配置类，直接用它来使用
    private PusherConfig mAlivcPusherConfig = null;

    /**
     * Holds the like-report interval exposed by getReportLikeInterval and setReportLikeInterval.
     */
    private RoomConfig mAlivcRoomConfig = null;

    /**
     * Left null until set; the getters below treat null as the default.
     */
    private AlivcResolutionMode mPlayResolution = null;
    private AlivcPlayUrlType mPlayUrlType = null;

    /**
     * Creating both delegates up front keeps every forwarding method from reaching a null
     * delegate.
     */
    public AlivcLiveRoomConfig() {
        mAlivcPusherConfig = new PusherConfig();
        mAlivcRoomConfig = new RoomConfig();
    }

    public void setFps(AlivcFpsEnum fps) {
        mAlivcPusherConfig.setFps(fps);
    }

    public AlivcBeautyMode getBeautyMode() {
        return mAlivcPusherConfig.getBeautyMode();
    }

    public void setBeautyMode(AlivcBeautyMode beautyMode) {
        mAlivcPusherConfig.setBeautyMode(beautyMode);
    }

    protected ArrayList<WaterMarkInfo> getWaterMarkInfos() {
        return mAlivcPusherConfig.getWaterMarkInfos();
    }

    protected AlivcResolutionMode getPushResolutionMode() {
        return mAlivcPusherConfig.getPushResolutionMode();
    }

    public void setPushResolutionMode(AlivcResolutionMode pushResolutionMode) {
        mAlivcPusherConfig.setPushResolutionMode(pushResolutionMode);
    }

    public void setPushOrientationMode(AlivcLivePushOrientation orientation) {
        mAlivcPusherConfig.setPushOrientationMode(orientation);
    }

    protected boolean isAudioOnly() {
        return mAlivcPusherConfig.isAudioOnly();
    }

    public void setAudioOnly(boolean audioOnly) {
        mAlivcPusherConfig.setAudioOnly(audioOnly);
    }

    protected boolean isAutoFocus() {
        return mAlivcPusherConfig.isAutoFocus();
    }

    public void setAutoFocus(boolean autoFocus) {
        mAlivcPusherConfig.setAutoFocus(autoFocus);
    }

    protected boolean isPreviewMirror() {
        return mAlivcPusherConfig.isPreviewMirror();
    }

    public void setPreviewMirror(boolean previewMirror) {
        mAlivcPusherConfig.setPreviewMirror(previewMirror);
    }

    protected boolean isPushMirror() {
        return mAlivcPusherConfig.isPushMirror();
    }

    public void setPushMirror(boolean pushMirror) {
        mAlivcPusherConfig.setPushMirror(pushMirror);
    }

    protected boolean isBeautyOn() {
        return mAlivcPusherConfig.isBeautyOn();
    }

    /**
     * Also overwrites the beauty mode, so call setBeautyMode after setBeautyOn to keep a custom
     * mode; setBeautyOn(false) resets it to BEAUTY_LEVEL_NONE.
     */
    public void setBeautyOn(boolean on) {
        mAlivcPusherConfig.setBeautyOn(on);
        if (on) {
            // 开启美颜时默认使用专业美颜模式
            setBeautyMode(AlivcBeautyMode.BEAUTY_LEVEL_PROFESSIONAL);
        } else {
            setBeautyMode(AlivcBeautyMode.BEAUTY_LEVEL_NONE);
        }

    }

    protected AlivcEncodeModeEnum getVideoEncodeMode() {
        return mAlivcPusherConfig.getVideoEncodeMode();
    }

    public void setVideoEncodeMode(AlivcEncodeModeEnum mode) {
        mAlivcPusherConfig.setVideoEncodeMode(mode);
    }

    protected AlivcEncodeModeEnum getAudioEncodeMode() {
        return mAlivcPusherConfig.getAudioEncodeMode();
    }

    public void setAudioEncodeMode(AlivcEncodeModeEnum mode) {
        mAlivcPusherConfig.setAudioEncodeMode(mode);
    }

    public int getReportLikeInterval() {
        return mAlivcRoomConfig.getReportLikeInterval();
    }

    public void setReportLikeInterval(int reportLikeInterval) {
        this.mAlivcRoomConfig.setReportLikeInterval(reportLikeInterval);
    }

    /**
     * Stores the path string in the pusher config; the file itself is not read here.
     */
    public void setPausePushImage(String path) {
        mAlivcPusherConfig.setPausePushImage(path);
    }

    public String getPausePushImage() {
        return mAlivcPusherConfig.getPausePushImage();
    }

    /**
     * Maps BACK to CAMERA_TYPE_BACK and every other value to CAMERA_TYPE_FRONT; a null argument
     * throws NullPointerException from equals.
     */
    public void setCameraType(AlivcCameraType cameraType) {
        if(cameraType.equals(AlivcCameraType.BACK)) {
            mAlivcPusherConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        } else {
            mAlivcPusherConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);
        }
    }

    /**
     * Reverse mapping: anything other than CAMERA_TYPE_BACK in the pusher config reads back as
     * FRONT.
     */
    public AlivcCameraType getCameraType() {
        if(mAlivcPusherConfig.getCameraType().equals(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK)) {
            return AlivcCameraType.BACK;
        } else {
            return AlivcCameraType.FRONT;
        }
    }

    /**
     * Returns the held delegate itself, so changes made through it show up in this object's
     * getters.
     */
    public PusherConfig getAlivcPusherConfig() {
        return mAlivcPusherConfig;
    }

    public RoomConfig getAlivcRoomConfig() {
        return mAlivcRoomConfig;
    }

    public AlivcResolutionMode getPlayResolution() {
        // For example, with no setPlayResolution call, or after setPlayResolution(null), this
        // returns RESOLUTION_540P.
        return mPlayResolution == null ? AlivcResolutionMode.RESOLUTION_540P : mPlayResolution;
    }

    public void setPlayResolution(AlivcResolutionMode playResolution) {
        this.mPlayResolution = playResolution;
    }

    public AlivcPlayUrlType getPlayUrlType() {
        // Null falls back to HTTP_FLV the same way.
        return mPlayUrlType == null ? AlivcPlayUrlType.HTTP_FLV : mPlayUrlType;
    }

    public void setPlayUrlType(AlivcPlayUrlType playUrlType) {
        this.mPlayUrlType = playUrlType;
    }

    /**
     * 设置推流重连尝试次数
     * @param reconnectCount 重连尝试次数
     */
    public void setPushReconnectCount(int reconnectCount){
        // Passed straight through with no range check.
        mAlivcPusherConfig.setReconnectCount(reconnectCount);
    }
}

/*
 * Holds the settings for an interactive live room by wrapping an AlivcLiveRoomConfig created in
 * the constructor. The camera, push and play methods forward straight to that inner object, so its
 * own defaults and value handling apply. Only the region is stored here, and getLiveRoomConfig
 * returns the same inner instance, so changes made through either path end up in one object.
 */
package com.alivc.live.room.interactive.config;

import com.alivc.DoNotProguard;
import com.alivc.live.pusher.AlivcLivePushOrientation;
import com.alivc.live.pusher.AlivcResolutionMode;
import com.alivc.live.room.config.AlivcCameraType;
import com.alivc.live.room.config.AlivcLiveRoomConfig;
import com.alivc.live.room.config.AlivcPlayUrlType;

@DoNotProguard
public class AlivcInteractiveLiveRoomConfig {

    /**
     * Assigned only in the constructor, so the forwarding methods never see it null.
     */
    private AlivcLiveRoomConfig mLiveRoomConfig = null;

    /**
     * Null until setAlivcLiveRegion is called; setting null again brings back the default the
     * getter reports.
     */
    private AlivcLiveRegion mAlivcLiveRegion = null;

    @DoNotProguard
    public AlivcInteractiveLiveRoomConfig() {
        mLiveRoomConfig = new AlivcLiveRoomConfig();
    }

    @DoNotProguard
    public AlivcLiveRoomConfig getLiveRoomConfig() {
        return mLiveRoomConfig;
    }

    /**
     * 设置摄像头类型，前摄和后摄。
     *
     * @param cameraType 摄像头类型。
     */
    @DoNotProguard
    public void setCameraType(AlivcCameraType cameraType) {
        mLiveRoomConfig.setCameraType(cameraType);
    }

    @DoNotProguard
    public AlivcCameraType getCameraType() {
        return mLiveRoomConfig.getCameraType();
    }

    @DoNotProguard
    public void setPushResolutionMode(AlivcResolutionMode resolutionMode) {
        mLiveRoomConfig.setPushResolutionMode(resolutionMode);
    }

    @DoNotProguard
    public void setPushOrientationMode(AlivcLivePushOrientation orientationMode) {
        mLiveRoomConfig.setPushOrientationMode(orientationMode);
    }

    @DoNotProguard
    public void setAutoFocus(boolean autoFocus) {
        mLiveRoomConfig.setAutoFocus(autoFocus);
    }

    @DoNotProguard
    public void setBeautyOn(boolean on) {
        mLiveRoomConfig.setBeautyOn(on);
    }

    @DoNotProguard
    public void setPausePushImage(String imgUri) {
        mLiveRoomConfig.setPausePushImage(imgUri);
    }

    @DoNotProguard
    public AlivcPlayUrlType getPlayUrlType() {
        return mLiveRoomConfig.getPlayUrlType();
    }

    @DoNotProguard
    public void setPlayUrlType(AlivcPlayUrlType playUrlType) {
        mLiveRoomConfig.setPlayUrlType(playUrlType);
    }

    @DoNotProguard
    public void setPushReconnectCount(int reconnectCount) {
        mLiveRoomConfig.setPushReconnectCount(reconnectCount);
    }

    @DoNotProguard
    public void setAlivcLiveRegion(AlivcLiveRegion region) {
        this.mAlivcLiveRegion = region;
    }

    @DoNotProguard
    public AlivcLiveRegion getAlivcLiveRegion() {
        // Falls back to REGION_SHANGHAI when unset or set to null, so callers never receive null.
        return mAlivcLiveRegion == null ? AlivcLiveRegion.REGION_SHANGHAI : mAlivcLiveRegion;
    }
}

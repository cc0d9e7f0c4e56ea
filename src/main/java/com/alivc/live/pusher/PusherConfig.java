package com.alivc.live.pusher;

import java.util.ArrayList;

/**
 * Pusher configuration
 *
 */

public class PusherConfig {

	/**
	 * Default number of reconnect attempts, applied by the constructor.
	 */
	private static final int DEFAULT_RECONNECT_TIME = 10;
	/**
	 * Default reconnect interval, passed through unchanged to setConnectRetryInterval.
	 */
	private static final int DEFAULT_RECONNECT_INTERVAL = 2000;



	/**
	 * Backing config. Most setters here update both a local field and this object, so the two stay
	 * in step.
	 */
	private AlivcLivePushConfig mAlivcLivePusherConfig = null;
	private String mTraceId;

	/**
	 * Watermarks, capped at three by addWaterMark. The list is handed out directly by
	 * getWaterMarkInfos.
	 */
	private ArrayList<WaterMarkInfo> waterMarkInfos = new ArrayList<WaterMarkInfo>();

	//Resolution mode
	private AlivcResolutionMode mResolutionMode = AlivcResolutionMode.RESOLUTION_540P;

	/**
	 * Local copy only. The constructor does not push this default into mAlivcLivePusherConfig.
	 */
	private AlivcLivePushOrientation mPushOrientationMode = AlivcLivePushOrientation.PushOrientationPortrait;
	//Whether to push audio only
	private boolean isAudioOnly = false;
	//Autofocus
	private boolean isAutoFocus = true;
	//Preview mirror image
	private boolean isPreviewMirror = false;
	//Push mirror
	private boolean isPushMirror = false;
	//Whether to open beauty
	private boolean isBeautyOn = true;
	//Encoding mode for video push
	private AlivcEncodeModeEnum mVideoEncodeMode = AlivcEncodeModeEnum.Encode_MODE_HARD;
	//Encoding mode for audio push
	private AlivcEncodeModeEnum mAudioEncodeMode = AlivcEncodeModeEnum.Encode_MODE_SOFT;
	//beauty mode
	private AlivcBeautyMode mBeautyMode = AlivcBeautyMode.BEAUTY_LEVEL_PROFESSIONAL;
	
    /**
     * Creates the backing config first, because the reconnect setters write into it.
     */
    public PusherConfig(){
        mAlivcLivePusherConfig = new AlivcLivePushConfig();
        setReconnectCount(DEFAULT_RECONNECT_TIME);
        setReconnectInterval(DEFAULT_RECONNECT_INTERVAL);
    }

	/**
	 * Returns the live backing object, not a copy.
	 */
	public AlivcLivePushConfig getAlivcLivePusherConfig() {
		return mAlivcLivePusherConfig;
	}
	
	/**
	 * Trace ID
	 */
	public String getTraceId() {
        return mTraceId;
    }

    /**
     * Updates both the local field and the backing config.
     */
    public void setTraceId(String mTraceId) {
        this.mTraceId = mTraceId;
        mAlivcLivePusherConfig.setTraceId(mTraceId);
    }

	/**
	 * Fps is stored only in the backing config, with no local field.
	 */
	public void setFps(AlivcFpsEnum fpsEnum) {
		mAlivcLivePusherConfig.setFps(fpsEnum);
	}

    public AlivcBeautyMode getBeautyMode() {
		return mBeautyMode;
	}

	/**
	 * Kept only locally. It is never written into mAlivcLivePusherConfig.
	 */
	public void setBeautyMode(AlivcBeautyMode mBeautyMode) {
		this.mBeautyMode = mBeautyMode;
	}

	/**
	 * Replaces the backing config. Local fields such as mResolutionMode are not reapplied to it,
	 * so the two can disagree afterwards.
	 */
	public void setAlivcLivePusherConfig(AlivcLivePushConfig mAlivcLivePusherConfig){
            this.mAlivcLivePusherConfig = mAlivcLivePusherConfig;
        }

        /**
         * Add watermark information
         * A maximum of 3 watermarks can be added
         *
         * @param waterMarkPath
         * @param waterMarkCoordX
         * @param waterMarkCoordY
         * @param waterMarkWidth
         */
        public void addWaterMark(String waterMarkPath, float waterMarkCoordX, float waterMarkCoordY, float waterMarkWidth){
            // Values are stored without range checks.
            WaterMarkInfo waterMarkInfo = new WaterMarkInfo();
            waterMarkInfo.mWaterMarkPath = waterMarkPath;
            waterMarkInfo.mWaterMarkCoordX = waterMarkCoordX;
            waterMarkInfo.mWaterMarkCoordY = waterMarkCoordY;
            waterMarkInfo.mWaterMarkWidth = waterMarkWidth;
            // A fourth or later watermark is dropped silently, with no error.
            if(waterMarkInfos.size() < 3)
                    waterMarkInfos.add(waterMarkInfo);
        }

        /**
         * Callers get the internal list itself, so adding to it bypasses the cap of three.
         */
        public ArrayList<WaterMarkInfo> getWaterMarkInfos(){
                return waterMarkInfos;
            }

        /**
         * Get resolution mode
         */
        public AlivcResolutionMode getPushResolutionMode() {
            return mResolutionMode;
        }

        /**
         * Set resolution mode
         */
        public void setPushResolutionMode(AlivcResolutionMode mResolutionMode) {
            // The local field is assigned before the null-unsafe equals call. A null argument is
            // therefore stored and then throws a NullPointerException.
            this.mResolutionMode = mResolutionMode;
            // Maps each mode to the same-named AlivcResolutionEnum value. A mode with no branch
            // leaves the backing resolution unchanged.
            if(mResolutionMode.equals(AlivcResolutionMode.RESOLUTION_180P)){
                mAlivcLivePusherConfig.setResolution(AlivcResolutionEnum.RESOLUTION_180P);
            } else if(mResolutionMode.equals(AlivcResolutionMode.RESOLUTION_240P)){
                mAlivcLivePusherConfig.setResolution(AlivcResolutionEnum.RESOLUTION_240P);
            } else if(mResolutionMode.equals(AlivcResolutionMode.RESOLUTION_360P)){
                mAlivcLivePusherConfig.setResolution(AlivcResolutionEnum.RESOLUTION_360P);
            } else if(mResolutionMode.equals(AlivcResolutionMode.RESOLUTION_480P)){
                mAlivcLivePusherConfig.setResolution(AlivcResolutionEnum.RESOLUTION_480P);
            } else if(mResolutionMode.equals(AlivcResolutionMode.RESOLUTION_540P)){
                mAlivcLivePusherConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
            } else if(mResolutionMode.equals(AlivcResolutionMode.RESOLUTION_720P)) {
                mAlivcLivePusherConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
            }
        }

        /**
         * The local field is always set. A null argument updates nothing in the backing config,
         * because constant.equals(null) is false.
         */
        public void setPushOrientationMode(AlivcLivePushOrientation mPushOrientationMode){
            this.mPushOrientationMode = mPushOrientationMode;
            // Portrait maps to preview orientation ORIENTATION_PORTRAIT.
            if(AlivcLivePushOrientation.PushOrientationPortrait.equals(mPushOrientationMode)) {
                mAlivcLivePusherConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
            } else if(AlivcLivePushOrientation.PushOrientationLandscapeLeft.equals(mPushOrientationMode)){
                // LandscapeLeft maps to ORIENTATION_LANDSCAPE_HOME_LEFT.
                mAlivcLivePusherConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT);
            } else if(AlivcLivePushOrientation.PushOrientationLandscapeRight.equals(mPushOrientationMode)){
                // LandscapeRight maps to ORIENTATION_LANDSCAPE_HOME_RIGHT.
                mAlivcLivePusherConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);
            }
        }

        /**
         * Whether to push audio only
         *
         */
        public boolean isAudioOnly() {
            return isAudioOnly;
        }

        /**
         * Set whether to push audio only
         *
         * @param isAudioOnly
         */
        public void setAudioOnly(boolean isAudioOnly) {
            this.isAudioOnly = isAudioOnly;
            // Mirrors the flag into the backing config, so both copies hold the same value.
            mAlivcLivePusherConfig.setAudioOnly(isAudioOnly);
        }

        /**
         * Whether to automatically focus
         *
         */
        public boolean isAutoFocus() {
            return isAutoFocus;
        }

        /**
         * Set up autofocus
         *
         * @param isAutoFocus
         */
        public void setAutoFocus(boolean isAutoFocus) {
            this.isAutoFocus = isAutoFocus;
            mAlivcLivePusherConfig.setAutoFocus(isAutoFocus);
        }

        /**
         * Whether the preview is mirrored
         *
         */
        public boolean isPreviewMirror() {
            return isPreviewMirror;
        }

        /**
         * Set the preview mirror image
         *
         * @param isPreviewMirror
         */
        public void setPreviewMirror(boolean isPreviewMirror) {
            this.isPreviewMirror = isPreviewMirror;
            mAlivcLivePusherConfig.setPreviewMirror(isPreviewMirror);
        }

        /**
         * Whether the push is mirrored
         *
         */
        public boolean isPushMirror() {
            return isPushMirror;
        }

        /**
         * Set push mirror
         *
         * @param isPushMirror
         */
        public void setPushMirror(boolean isPushMirror) {
            this.isPushMirror = isPushMirror;
            mAlivcLivePusherConfig.setPushMirror(isPushMirror);
        }

        /**
         * Whether to open beauty
         *
         */
        public boolean isBeautyOn() {
            return isBeautyOn;
        }

        /**
         * Opening beauty
         *
         * @param isBeautyOn
         */
        public void setBeautyOn(boolean isBeautyOn) {
            this.isBeautyOn = isBeautyOn;
            // This is the config-time flag. The runtime toggle is IBeauty.setBeautyOn.
            mAlivcLivePusherConfig.setBeautyOn(isBeautyOn);
        }

        /**
         * Get the encoding mode for video push
         *
         * @return encode mode
         */
        public AlivcEncodeModeEnum getVideoEncodeMode() {
            return mVideoEncodeMode;
        }

        /**
         * Set the encoding mode for video push
         */
        public void setVideoEncodeMode(AlivcEncodeModeEnum mVideoEncodeMode) {
            this.mVideoEncodeMode = mVideoEncodeMode;
            // The local getter and the backing config both hold the mode.
            mAlivcLivePusherConfig.setVideoEncodeMode(mVideoEncodeMode);
        }

        /**
         * Get the encoding mode used at the time of Audio push
         */
        public AlivcEncodeModeEnum getAudioEncodeMode() {
            return mAudioEncodeMode;
        }

        /**
         * Set the encoding mode used at the time of Audio push
         */
        public void setAudioEncodeMode(AlivcEncodeModeEnum mAudioEncodeMode) {
            this.mAudioEncodeMode = mAudioEncodeMode;
            mAlivcLivePusherConfig.setAudioEncodeMode(mAudioEncodeMode);
        }

		/**
		 * Set the image pushed while the push is paused
		 * @param pausePushImage
		 */

		public void setPausePushImage(String pausePushImage){
			// Stored only in the backing config. The getter below reads it back from there.
			mAlivcLivePusherConfig.setPausePushImage(pausePushImage);
		}

		public String getPausePushImage(){
			return mAlivcLivePusherConfig.getPausePushImage();
		}

        /**
         * Set camera type
         * @param cameraType
         */
        public void setCameraType(AlivcLivePushCameraTypeEnum cameraType){
            // Stored only in the backing config, which getCameraType reads back as an id.
            mAlivcLivePusherConfig.setCameraType(cameraType);
        }


        public AlivcLivePushCameraTypeEnum getCameraType() {
            // Only the back camera id is tested. Any other id, including unknown ones, is reported
            // as the front camera.
            if (mAlivcLivePusherConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId()) {
                return AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK;
            } else {
                return AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
            }
        }
        
		/**
		 * Set the number of reconnections of the push stream
		 * @param reconnectCount
		 */
		public void setReconnectCount(int reconnectCount) {
			// Written directly to the backing config. The constructor sets it to
			// DEFAULT_RECONNECT_TIME.
			mAlivcLivePusherConfig.setConnectRetryCount(reconnectCount);
		}
		/**
		 * Set the reconnect interval of the push stream
		 * @param reconnectInterval
		 */
		public void setReconnectInterval(int reconnectInterval) {
			// Written directly to the backing config. The constructor sets it to
			// DEFAULT_RECONNECT_INTERVAL.
			mAlivcLivePusherConfig.setConnectRetryInterval(reconnectInterval);
		
		}
}

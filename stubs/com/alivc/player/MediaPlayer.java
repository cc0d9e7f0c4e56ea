// Stand-in for the Aliyun live player SDK (not served): the player's listener and option types.
package com.alivc.player;

public interface MediaPlayer {

    enum MediaType {
        Live, Vod
    }

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerErrorListener {
        void onError(int code, String message);
    }

    /** what 3 = first frame shown. */
    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }
}

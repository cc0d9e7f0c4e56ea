// Stand-in for the Aliyun live player SDK (not served). No stream is opened: the player keeps its
// state and calls its listeners on the main thread (prepared, then first frame once playing, stopped).
// getPlayerState() uses the codes the app reads: 0 idle, 1 prepared, 2 playing, 3 stopped, 4 paused.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

public class AliVcMediaPlayer implements MediaPlayer {
    private static final int IDLE = 0;
    private static final int PREPARED = 1;
    private static final int PLAYING = 2;
    private static final int STOPPED = 3;
    private static final int PAUSED = 4;
    private static final int INFO_FIRST_FRAME = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerStoppedListener stoppedListener;
    // A live stream never ends, so completion is never reported.
    private MediaPlayerCompletedListener completedListener;

    public AliVcMediaPlayer(Context context) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setTimeout(int ms) {
    }

    public void setMaxBufferDuration(int ms) {
    }

    public void setMediaType(MediaType type) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    /**
     * Empty body: the surface is ignored and nothing is drawn, whereas a real player renders the
     * decoded video frames onto the surface it is given.
     */
    public void setVideoSurface(Surface surface) {
    }

    public void setTraceId(String traceId) {
    }

    /**
     * Empty body: the mute flag is neither applied nor stored, whereas a real player silences its
     * audio output when muted.
     */
    public void setMuteMode(boolean mute) {
    }

    public int getPlayerState() {
        return state;
    }

    public void prepare(String url, int startMs, int decoderType, String key, int circleCount, String extra) {
        // Only an empty url reports an error here, and any other url is treated as prepared; a
        // real player can also report unreachable or invalid streams through onError.
        if (TextUtils.isEmpty(url)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode(), "no input url");
                    }
                }
            });
            return;
        }
        state = PREPARED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PREPARED && preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        if (state != PREPARED && state != PAUSED) {
            return;
        }
        state = PLAYING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PLAYING && infoListener != null) {
                    infoListener.onInfo(INFO_FIRST_FRAME, 0);
                }
            }
        });
    }

    public void pause() {
        if (state == PLAYING) {
            state = PAUSED;
        }
    }

    public void resume() {
        if (state == PAUSED) {
            state = PLAYING;
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        state = STOPPED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stoppedListener != null) {
                    stoppedListener.onStopped();
                }
            }
        });
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
    }

    public void destroy() {
        reset();
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        stoppedListener = null;
        completedListener = null;
    }
}

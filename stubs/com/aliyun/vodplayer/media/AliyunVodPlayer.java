// Stand-in for the Aliyun VOD player SDK (not served). No media is decoded: the player keeps its
// state and a clock, and calls its listeners on the main thread (prepared, seek done, quality
// changed, completion when the clock reaches the end). Every media lasts the test-settable duration;
// a local source offers quality "OD", a play auth "LD" and "SD".
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static long testDuration = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private AliyunMediaInfo mediaInfo;
    private long duration;
    private long position;
    private long startedAt;
    private float speed = 1f;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnLoadingListener loadingListener;
    private OnChangeQualityListener changeQualityListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            state = PlayerState.Completed;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    /** Test hook: the length in ms of every media prepared afterwards. */
    public static void setTestDuration(long ms) {
        testDuration = ms;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    /** Buffering is never reported: the whole media counts as loaded. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    /** Loading is never reported either. */
    public void setOnLoadingListener(OnLoadingListener l) {
        loadingListener = l;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener l) {
        changeQualityListener = l;
    }

    /**
     * The holder is ignored and nothing is drawn in this stub, unlike the SDK player, which
     * renders the video onto the given surface; surfaceChanged below does nothing either.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    public void prepareAsync(AliyunLocalSource source) {
        prepare(source != null && !TextUtils.isEmpty(source.source), Collections.singletonList("OD"));
    }

    public void prepareAsync(AliyunPlayAuth auth) {
        prepare(auth != null && !TextUtils.isEmpty(auth.getVid()) && !TextUtils.isEmpty(auth.getPlayAuth()),
                Arrays.asList("LD", "SD"));
    }

    private void prepare(boolean valid, List<String> qualities) {
        handler.removeCallbacksAndMessages(null);
        position = 0;
        if (!valid) {
            state = PlayerState.Error;
            post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode(), 0, "invalid source");
                    }
                }
            });
            return;
        }
        state = PlayerState.Prepared;
        duration = testDuration;
        mediaInfo = new AliyunMediaInfo(qualities);
        post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void start() {
        if (state == PlayerState.Completed) {
            position = 0;
        } else if (state != PlayerState.Prepared && state != PlayerState.Paused) {
            return;
        }
        state = PlayerState.Started;
        run();
    }

    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            handler.removeCallbacks(completion);
            state = PlayerState.Paused;
        }
    }

    public void seekTo(int ms) {
        if (mediaInfo == null || state == PlayerState.Released) {
            return;
        }
        position = Math.max(0, Math.min(duration, ms));
        if (state == PlayerState.Started) {
            run();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public void setPlaySpeed(float speed) {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            this.speed = speed;
            run();
        } else {
            this.speed = speed;
        }
    }

    public void changeQuality(final String quality) {
        final boolean offered = mediaInfo != null && mediaInfo.getQualities().contains(quality);
        post(new Runnable() {
            @Override
            public void run() {
                if (changeQualityListener == null) {
                    return;
                }
                if (offered) {
                    changeQualityListener.onChangeQualitySuccess(quality);
                } else {
                    changeQualityListener.onChangeQualityFail(AliyunErrorCode.ALIVC_ERR_INVALID_PARAM.getCode(),
                            "quality not offered: " + quality);
                }
            }
        });
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public long getDuration() {
        return mediaInfo == null ? 0 : duration;
    }

    public long getCurrentPosition() {
        if (state != PlayerState.Started) {
            return position;
        }
        long played = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return Math.min(duration, position + played);
    }

    public int getBufferingPosition() {
        return (int) getDuration();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Released;
    }

    /** (Re)starts the clock from position and schedules the completion. */
    private void run() {
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) ((duration - position) / speed));
    }

    /** Posts a callback that is dropped once the player is released. */
    private void post(final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PlayerState.Released) {
                    r.run();
                }
            }
        });
    }
}

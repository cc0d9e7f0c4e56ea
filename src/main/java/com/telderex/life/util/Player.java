/*
 * Plays one audio stream from a URL and keeps a SeekBar, a play ImageView, an elapsed-time
 * TextView and a loading label in step with it. The constructor creates the MediaPlayer and starts
 * a Timer that ticks every second. While audio plays and the bar is not being dragged, each tick
 * posts to a Handler that maps the position onto the SeekBar; the first positive progress hides
 * the loading label and enables the play image. Dragging sets isChanging, so ticks are skipped
 * until onStopTrackingTouch seeks. stop cancels the timer and releases the player, so it must be
 * the last call made.
 */
package com.telderex.life.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telderex.life.app.AppContext;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Player implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "Player";
    public MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private Timer mTimer;
    private ImageView playImg;
    private TextView textView;
    private boolean isChanging = false;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    private TextView load;

    /**
     * The play image stays disabled and the loading label visible until the first tick with
     * positive progress.
     */
    public Player(SeekBar seekBar, ImageView imageView, TextView textView, TextView load, MediaPlayer.OnCompletionListener listener) {
        this.load = load;
        this.seekBar = seekBar;
        playImg = imageView;
        this.textView = textView;
        load.setVisibility(View.VISIBLE);
        imageView.setEnabled(false);
        try {
            mediaPlayer = new MediaPlayer();
            // 设置媒体流类型
            mediaPlayer.setWakeMode(AppContext.context(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // Completion is reported to the listener passed in, not to this class's onCompletion.
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.e("mediaplay onError:" + what);
                    // Returning true marks the error as handled, so the MediaPlayer does not also
                    // call the completion listener.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageView.setSelected(true);
        seekBar.setOnSeekBarChangeListener(this);
        mTimer = new Timer();
        // Starts at once and repeats every 1000 ms on the Timer's own thread.
        mTimer.schedule(timerTask, 0, 1000);
    }

    public void play() {
        mediaPlayer.start();
    }

    public void playUrl(String videoUrl) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            // prepare blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            // The bar's range is in whole seconds: a 185400 ms track gives a max of 185.
            seekBar.setMax(mediaPlayer.getDuration() / 1000);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An unreachable or invalid stream ends the loading; play stays off, as nothing was
            // prepared to play.
            e.printStackTrace();
            load.setVisibility(View.INVISIBLE);
            resetView();
        }

    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放完成
        resetView();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekBar.setSecondaryProgress(percent * 100);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While isChanging is set, timer ticks leave the bar alone so they do not fight the user's
        // drag.
        isChanging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long sMax = seekBar.getMax();
        long mMax = mediaPlayer.getDuration() / 1000;
        long dest = seekBar.getProgress();
        Logger.e("sMax = " + sMax + " mMax = " + mMax + " dest = " + dest);
        // Scales the thumb position to track seconds. With max 185, duration 185 s and progress
        // 60, it seeks to 60 s. A max of 0 throws ArithmeticException.
        long seekTo = (mMax * dest) / sMax;
        Logger.e("seekTo = " + seekTo);
        // The cast binds before the multiply, so the seconds are turned into milliseconds: 60
        // becomes 60000.
        mediaPlayer.seekTo((int) seekTo * 1000);
        Logger.e("实际 seeTo = " + mediaPlayer.getCurrentPosition());
        isChanging = false;
    }

    /**
     * Runs on the Timer thread, so it only reads state and leaves the view updates to handler.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            if (isChanging == true) {
                return;
            }
            if (mediaPlayer.isPlaying() && !seekBar.isPressed()) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Bound to the thread that constructs the Player, so progress updates reach the views on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) {
                return;
            }
            // The integer division happens before the float conversion, so times are whole
            // seconds: 61900 ms gives 61.0.
            float postion = mediaPlayer.getCurrentPosition() / 1000;
            Logger.e("mediaplayer", "postion=" + postion);
            float mMax = mediaPlayer.getDuration() / 1000;
            Logger.e("mediaplayer", "mMax=" + mMax);
            float sMax = seekBar.getMax();
            if (mMax > 0) {
                // With max 185, duration 185 s and position 61 s, the progress becomes 61.
                int pos = (int) (sMax * postion / mMax);
                seekBar.setProgress(pos);
                Logger.e("mediaplayer", "pos=" + pos);
                if (pos > 0) {
                    load.setVisibility(View.INVISIBLE);
                    playImg.setEnabled(true);
                    textView.setText(DateUtil.getTimeStr((int) postion));
                }
            }
        }
    };

    /**
     * Puts the controls back in the stopped state: play image unselected, progress 0 and time text
     * 00:00.
     */
    private void resetView() {
        playImg.setSelected(false);
        seekBar.setProgress(0);
        textView.setText("00:00");
    }
}

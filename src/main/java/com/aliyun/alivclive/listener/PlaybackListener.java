/*
 * Callbacks for playback changes: play, pause and stop, each without arguments.
 */
package com.aliyun.alivclive.listener;

public interface PlaybackListener {

    void onPlay();

    void onPause();

    void onStop();
}

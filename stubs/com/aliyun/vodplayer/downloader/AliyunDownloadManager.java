// Stand-in for the Aliyun VOD downloader SDK (not served). Nothing is fetched: a started download
// advances 20% every 200 ms on the main thread and then leaves an empty file at its save path.
// At most maxNums run at once; the others wait. The list lives in memory.
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunPlayAuth;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliyunDownloadManager {
    private static final int STEP = 20;
    private static final long STEP_MS = 200;
    private static AliyunDownloadManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AliyunDownloadMediaInfo> medias = new ArrayList<>();
    private final Map<AliyunDownloadMediaInfo, Runnable> running = new HashMap<>();
    private AliyunDownloadConfig config = new AliyunDownloadConfig();
    private AliyunDownloadInfoListener listener;
    // Kept only: the stand-in's credentials never expire.
    private AliyunRefreshPlayAuthCallback refreshCallback;

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager();
        }
        return instance;
    }

    public void setDownloadConfig(AliyunDownloadConfig config) {
        this.config = config;
    }

    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        this.listener = listener;
    }

    public void setRefreshAuthCallBack(AliyunRefreshPlayAuthCallback callback) {
        refreshCallback = callback;
    }

    /** Reports the downloadable media (one, in the asked quality) through onPrepared. */
    public void prepareDownloadMedia(AliyunPlayAuth auth) {
        final AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(auth.getVid());
        info.setQuality(auth.getQuality());
        info.setFormat(auth.getFormat() != null ? auth.getFormat() : "mp4");
        info.setTitle(auth.getTitle() != null ? auth.getTitle() : auth.getVid());
        info.setSavePath(new File(config.downloadDir, info.getVid() + "_" + info.getQuality() + "." + info.getFormat()).getPath());
        info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
        // Valid means only that vid and playAuth are non-empty. The stub asks no server, so a
        // wrong or expired credential still reaches onPrepared, whereas the SDK looks the video up
        // online and reports an error for it.
        final boolean valid = !TextUtils.isEmpty(auth.getVid()) && !TextUtils.isEmpty(auth.getPlayAuth());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (valid) {
                    listener.onPrepared(Collections.singletonList(info));
                } else {
                    info.setStatus(AliyunDownloadMediaInfo.Status.Error);
                    listener.onError(info, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_INPUTFILE.getCode(), "invalid play auth", "");
                }
            }
        });
    }

    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
        if (!medias.contains(info)) {
            medias.add(info);
            info.setStatus(AliyunDownloadMediaInfo.Status.Idle);
        }
    }

    public List<AliyunDownloadMediaInfo> getDownloadingMedias() {
        return new ArrayList<>(medias);
    }

    public void startDownloadMedia(AliyunDownloadMediaInfo info) {
        addDownloadMedia(info);
        if (info.getStatus() == AliyunDownloadMediaInfo.Status.Complete || running.containsKey(info)) {
            return;
        }
        if (running.size() >= config.maxNums) {
            info.setStatus(AliyunDownloadMediaInfo.Status.Wait);
            if (listener != null) {
                listener.onWait(info);
            }
            return;
        }
        info.setStatus(AliyunDownloadMediaInfo.Status.Start);
        Runnable step = new Step(info);
        running.put(info, step);
        if (listener != null) {
            listener.onStart(info);
        }
        handler.postDelayed(step, STEP_MS);
    }

    public void stopDownloadMedia(AliyunDownloadMediaInfo info) {
        AliyunDownloadMediaInfo.Status status = info.getStatus();
        if (status != AliyunDownloadMediaInfo.Status.Start && status != AliyunDownloadMediaInfo.Status.Wait) {
            return;
        }
        Runnable step = running.remove(info);
        if (step != null) {
            handler.removeCallbacks(step);
        }
        info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        if (listener != null) {
            listener.onStop(info);
        }
        startNextWaiting();
    }

    /** Stops the entry if it runs, forgets it and deletes its file. */
    public void removeDownloadMedia(AliyunDownloadMediaInfo info) {
        Runnable step = running.remove(info);
        if (step != null) {
            handler.removeCallbacks(step);
        }
        medias.remove(info);
        if (info.getSavePath() != null) {
            new File(info.getSavePath()).delete();
        }
        startNextWaiting();
    }

    private void startNextWaiting() {
        for (AliyunDownloadMediaInfo info : new ArrayList<>(medias)) {
            if (running.size() >= config.maxNums) {
                return;
            }
            if (info.getStatus() == AliyunDownloadMediaInfo.Status.Wait) {
                info.setStatus(AliyunDownloadMediaInfo.Status.Idle);
                startDownloadMedia(info);
            }
        }
    }

    private class Step implements Runnable {
        private final AliyunDownloadMediaInfo info;

        Step(AliyunDownloadMediaInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            info.setProgress(Math.min(100, info.getProgress() + STEP));
            if (listener != null) {
                listener.onProgress(info, info.getProgress());
            }
            if (info.getProgress() < 100) {
                handler.postDelayed(this, STEP_MS);
                return;
            }
            running.remove(info);
            File file = new File(info.getSavePath());
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException | RuntimeException e) {
                // The entry still counts as complete; only the placeholder file is missing.
            }
            info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            if (listener != null) {
                listener.onCompletion(info);
            }
            startNextWaiting();
        }
    }
}

/*
 * Entries are matched by vid plus quality through indexOf, so the same video in two qualities
 * counts as two entries. Every method reloads the saved list from DownloadSaveInfoUtil, edits it
 * and writes the whole list back; nothing is cached between calls.
 */
package com.telderex.life.download;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.telderex.life.aliutil.Storage;

import java.util.List;

/**
 * Keeps the saved download record (DownloadSaveInfoUtil) in step with the download screen. An
 * entry is one video in one quality.
 */
public class DownloadDataProvider {

    private static DownloadDataProvider instance;
    private final Context context;
    private final DownloadSaveInfoUtil saveInfoUtil;

    private DownloadDataProvider(Context context) {
        this.context = context;
        saveInfoUtil = new DownloadSaveInfoUtil(Storage.getVideoDir(context).toString());
    }

    /**
     * Synchronized so concurrent first calls build one instance. It keeps the application context,
     * not the activity, so the static instance does not hold the Activity.
     */
    public static synchronized DownloadDataProvider getSingleton(Activity act) {
        if (instance == null) {
            instance = new DownloadDataProvider(act.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the saved entries and hands those the download manager does not hold yet back to
     * it, so earlier downloads are listed again after a restart.
     */
    public List<AliyunDownloadMediaInfo> getAllDownloadMediaInfo() {
        List<AliyunDownloadMediaInfo> saved = saveInfoUtil.getAlivcDownloadeds();
        AliyunDownloadManager manager = AliyunDownloadManager.getInstance(context);
        List<AliyunDownloadMediaInfo> held = manager.getDownloadingMedias();
        for (AliyunDownloadMediaInfo info : saved) {
            // Only entries absent from the manager's list as read at the start of this call are
            // added.
            if (indexOf(held, info) < 0) {
                // Status is captured before addDownloadMedia and set again afterwards for Complete
                // entries, so those end as Complete whatever the add did; other statuses stay as
                // the add leaves them.
                AliyunDownloadMediaInfo.Status status = info.getStatus();
                manager.addDownloadMedia(info);
                if (status == AliyunDownloadMediaInfo.Status.Complete) {
                    info.setStatus(status);
                }
            }
        }
        // Returns the saved list, not the manager's, so media held only by the manager are not in
        // the result.
        return saved;
    }

    public boolean hasAdded(AliyunDownloadMediaInfo info) {
        return indexOf(saveInfoUtil.getAlivcDownloadeds(), info) >= 0;
    }

    /** Adds the entry, or replaces the saved one of the same video and quality. */
    public void addDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        List<AliyunDownloadMediaInfo> list = saveInfoUtil.getAlivcDownloadeds();
        int index = indexOf(list, info);
        // Replacing in place keeps the old position, so the list stays in order of first addition.
        if (index >= 0) {
            list.set(index, info);
        } else {
            list.add(info);
        }
        saveInfoUtil.save(list);
    }

    public void deleteDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        List<AliyunDownloadMediaInfo> list = saveInfoUtil.getAlivcDownloadeds();
        int index = indexOf(list, info);
        // Nothing is written when no entry matches, so deleting an unknown entry has no effect.
        if (index >= 0) {
            list.remove(index);
            saveInfoUtil.save(list);
        }
    }

    private static int indexOf(List<AliyunDownloadMediaInfo> list, AliyunDownloadMediaInfo info) {
        for (int i = 0; i < list.size(); i++) {
            AliyunDownloadMediaInfo item = list.get(i);
            // TextUtils.equals treats two nulls as equal, so entries that both have a null vid and
            // the same quality match each other.
            if (TextUtils.equals(item.getVid(), info.getVid()) && TextUtils.equals(item.getQuality(), info.getQuality())) {
                return i;
            }
        }
        return -1;
    }
}

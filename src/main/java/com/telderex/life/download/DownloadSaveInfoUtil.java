/*
 * Keeps the download list in one UTF-8 JSON file inside the given directory. The file is read
 * whole with Gson and rewritten whole on every save. A read never returns null: a missing,
 * unreadable or unparsable file gives an empty list. Callers load with getAlivcDownloadeds, change
 * the list, then pass the entire list back to save.
 */
package com.telderex.life.download;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telderex.life.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The record of downloaded / downloading videos, kept as JSON in the download directory.
 */
public class DownloadSaveInfoUtil {

    private static final String FILE_NAME = "download_info.json";
    private final File file;

    public DownloadSaveInfoUtil(String dir) {
        file = new File(dir, FILE_NAME);
    }

    public List<AliyunDownloadMediaInfo> getAlivcDownloadeds() {
        List<AliyunDownloadMediaInfo> list = null;
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                list = new Gson().fromJson(reader, new TypeToken<List<AliyunDownloadMediaInfo>>() {
                }.getType());
            } catch (Exception e) {
                Logger.e("DownloadSaveInfoUtil", "read " + file + " failed", e);
            }
        }
        // Gson gives null for an empty file or for the literal null, so this line also covers
        // those two cases.
        return list != null ? list : new ArrayList<AliyunDownloadMediaInfo>();
    }

    public void save(List<AliyunDownloadMediaInfo> list) {
        // Creates the directory first, because FileOutputStream does not create missing parent
        // folders.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(list, writer);
        } catch (IOException e) {
            Logger.e("DownloadSaveInfoUtil", "write " + file + " failed", e);
        }
    }
}

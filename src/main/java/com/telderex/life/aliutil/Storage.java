/*
 * Gives the downloader's two file locations, the asset copy in internal storage and the video
 * folder, and copies the asset there with a buffered stream loop.
 */
package com.telderex.life.aliutil;

import android.content.Context;
import android.content.res.AssetManager;

import com.telderex.life.app.AppContext;
import com.telderex.life.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the video downloader: the player's secret image, copied out of the assets once, and
 * the directory downloaded videos are saved in.
 */
public class Storage {

    private static final String ENCRYPTED_FILE = "encryptedApp.dat";

    /**
     * Goes through AppContext's instance, so it must not be called before the application's
     * onCreate has run.
     */
    public static File getEncryptedFile() {
        return new File(AppContext.getInstance().getFilesDir(), ENCRYPTED_FILE);
    }

    public static File getVideoDir(Context context) {
        // getExternalFilesDir can return null when external storage is not available; videos then
        // go under internal storage.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies the asset of the same name; without that asset nothing is written.
     */
    public static void moveEncryptedToStorage(AssetManager assets) {
        File target = getEncryptedFile();
        // Both streams close automatically, and FileOutputStream truncates an earlier copy before
        // writing it again.
        try (InputStream in = assets.open(ENCRYPTED_FILE); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.e("Storage", "copy " + ENCRYPTED_FILE + " failed", e);
            // The delete also runs when opening the asset failed, and it then removes any copy
            // written earlier.
            target.delete();
        }
    }
}

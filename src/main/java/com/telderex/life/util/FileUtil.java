/*
 * Empties a directory tree and turns byte counts into readable sizes using 1024-based units. Both
 * size methods share one range check and differ only in the number of decimal places.
 */
package com.telderex.life.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /** Deletes everything inside the directory at path (the directory itself stays). */
    public static void clearFileWithPath(String path) {
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // done.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete only removes empty
                // directories.
                clearFileWithPath(file.getAbsolutePath());
            }
            // The result of delete is ignored, so a file that cannot be removed is silently left
            // in place.
            file.delete();
        }
    }

    /** e.g. 1536 → "1.50KB", 5 * 1024 * 1024 → "5.00MB". */
    public static String formatFileSize(long size) {
        return format(size, new DecimalFormat("0.00"));
    }

    /** As formatFileSize, rounded to a whole number, e.g. "5MB". */
    public static String formatFileSizeOfInt(long size) {
        return format(size, new DecimalFormat("0"));
    }

    private static String format(long size, DecimalFormat df) {
        // Below 1024 the size is shown as whole bytes with no decimals. Example: 512 gives "512B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        // From 1024³ up, everything is shown in GB. Example: 3 × 1024³ gives "3.00GB".
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}

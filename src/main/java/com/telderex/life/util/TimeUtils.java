/*
 * Formats epoch milliseconds with shared SimpleDateFormat instances fixed to Locale.CHINA.
 */
package com.telderex.life.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Epoch millis in the given format. */
    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        // SimpleDateFormat is not thread-safe, so each shared instance is locked while it formats;
        // the time zone is the device default.
        synchronized (dateFormat) {
            return dateFormat.format(new Date(timeInMillis));
        }
    }
}

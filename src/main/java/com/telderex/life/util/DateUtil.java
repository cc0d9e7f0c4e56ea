/*
 * Formats and parses dates with SimpleDateFormat under Locale.CHINA in the default time zone.
 * Durations are formatted separately, with plain arithmetic in secToTime or through
 * Formatter.formatTime. getNiceDate turns a timestamp into a relative description of how long ago
 * it was, counted in minutes.
 */
package com.telderex.life.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static String format(String pattern, Date date) {
        // A new formatter is made on every call, so calls from different threads never share a
        // SimpleDateFormat instance.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Now as "yyyy-MM-dd HH:mm". */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /** Epoch millis given as text, as "yyyy-MM-dd". */
    public static String getDate(String millis) {
        // Long.parseLong throws NumberFormatException for text that is not a number, and nothing
        // here catches it.
        return format("yyyy-MM-dd", new Date(Long.parseLong(millis)));
    }

    /** Epoch millis as "yyyy-MM-dd HH:mm". */
    public static String getDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", new Date(millis));
    }

    public static int getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The year is read in the default time zone.
        return c.get(Calendar.YEAR);
    }

    /** A duration in millis as "HH:mm:ss". */
    public static String getHours(long millis) {
        // Milliseconds are truncated to whole seconds. Example: 3,725,000 ms becomes 3725 s, which
        // is "01:02:05".
        return secToTime((int) (millis / 1000));
    }

    /** Seconds as "HH:mm:ss" (always three fields). */
    public static String secToTime(int seconds) {
        if (seconds < 0) {
            // Negative input is clamped to "00:00:00".
            seconds = 0;
        }
        // Hours do not wrap at 24, so 90000 seconds gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour up. */
    public static String getTimeStr(int seconds) {
        return Formatter.formatTime(seconds);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as "刚刚", "N分钟前", "N小时前", "N天前" (under a week) or the day;
     * text that does not parse is returned unchanged.
     */
    public static String getNiceDate(String date) {
        if (date == null) {
            return null;
        }
        Date d;
        try {
            d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return date;
        }
        // Elapsed minutes are truncated. Example: 90 minutes gives "1小时前", and 3 days gives "3天前".
        // A time in the future gives negative minutes, which falls into the first branch.
        long minutes = (System.currentTimeMillis() - d.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // Seven days or more shows the plain date.
        return format("yyyy-MM-dd", d);
    }
}

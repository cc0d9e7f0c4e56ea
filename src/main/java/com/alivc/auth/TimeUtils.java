/*
 * Clock helpers for credential expiry. They read the device clock shifted by the default zone
 * offset, measure the device clock against an NTP server, and parse expiry strings. The last
 * measured difference is cached statically: getServerDiffTime writes it and
 * getUTCTimestampWithNtpDiff reads it.
 */
package com.alivc.auth;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    private static final String UTC_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private static final String NTP_HOST_URL = "time.pool.aliyun.com";

    private static final int NTP_TIME_OUT_MILLISECOND = 1000;

    private static final int MAX_REQUEST_TIME = 3;

    private static long mServerDiffTime = 0;

    /**
     * 获取UTC时间戳
     *
     * @return utc timestamp
     */
    public static long getUTCTimestamp() {
        try {
            // Device millis minus the default zone offset at that instant; any exception yields 0.
            return System.currentTimeMillis() - Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取UTC时间戳(支持NTP校对)
     *
     * @return utc timestamp
     */
    public static long getUTCTimestampWithServerDiff(long serverDiff) {
        try {
            // Same as getUTCTimestamp, but the offset is looked up at device time minus
            // serverDiff.
            return System.currentTimeMillis() - Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis() - serverDiff);
        } catch (Exception e) {
            return 0;
        }
    }

    /*
	 * 从NTP时间服务器获取时间戳
	 * @return 服务器时间戳
	 */
    private static long getNtpServerTimestamp() {
        try {
            SntpClient sntpClient = new SntpClient();
            if (sntpClient.requestTime(NTP_HOST_URL, NTP_TIME_OUT_MILLISECOND)) {
                long ntpTime = sntpClient.getNtpTime();
                return ntpTime;
            }
        } catch (Throwable t) {
        }
        // -1 covers both an unsuccessful request and any throwable; callers treat non-positive
        // values as failure.
        return -1;
    }

    /*
     * 获取NTP服务器时间校准
     * @return 时间修正ms
     */
    public static long getServerDiffTime() {
        // Up to three tries. The first positive time sets the diff to device minus server, so
        // device 1,000,500 and server 1,000,000 give 500. If all tries fail, the cached value is
        // returned, which is 0 before any success.
        for (int i = 0; i < MAX_REQUEST_TIME; i++) {
            long ntpTime = getNtpServerTimestamp();
            if (ntpTime > 0) {
                long currentTimeStamp = System.currentTimeMillis();
                mServerDiffTime = currentTimeStamp - ntpTime;
                break;
            }
        }
        return mServerDiffTime;
    }

    /**
     * 获取UTC时间戳
     *
     * @return utc timestamp
     */
    public static long getUTCTimestampWithNtpDiff() {
        try {
            return System.currentTimeMillis() - Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis() - mServerDiffTime);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 根据UTC时间格式字符串获取时间。
     *
     * @param utcTime UTC时间格式字符串
     * @return 时间，解析失败返回null
     */
    @SuppressLint("SimpleDateFormat")
    public static Date getDateFromUTCString(String utcTime) {
        try {
            // A fresh formatter per call avoids sharing a SimpleDateFormat. It parses in the
            // default zone and matches Z as literal text; null or malformed input yields null.
            return new SimpleDateFormat(UTC_TIME_FORMAT).parse(utcTime);
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }
}

/*
 * Formats counts as short strings scaled to units of ten thousand or one hundred million. get and
 * getCount round to one decimal and drop a trailing .0, getNumCount truncates to a whole unit, and
 * doubleToString gives two fixed decimals.
 */
package com.telderex.life.util;

import java.text.DecimalFormat;

/**
 * @Description:  数量转换
 */

public class DataUtils {

    /**
     * count is unboxed, so it must not be null; negative values take the first branch unchanged.
     */
    public static String get(Long count){
        String str;
        if (count < 10000) {
            str = count + "";
        } else if (count < 100000000) {
            // Rounds to one decimal in units of ten thousand: 12345 / 1000f = 12.345, which rounds
            // to 12, and 12 / 10 gives 1.2, printed as "1.2"; 20000 gives 2.0, which equals its
            // int part and prints "2".
            float fcount = (float) Math.round(count / 1000f) / 10;
            int icount = (int) fcount;
            if (fcount - icount == 0) {
                str = icount + "" ;
            } else {
                // DecimalFormat rounds to one place and uses the default locale's decimal
                // separator.
                DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
                str = df.format(fcount)  + "";
            }
        } else {
            // Same rounding in units of one hundred million: 123456789 / 10000000f is about 12.35,
            // which rounds to 12 and prints as "1.2".
            float fcount = (float) Math.round(count / 10000000f) / 10;
            int icount = (int) fcount;
            if (fcount - icount == 0) {
                str = icount + "" ;
            } else {
                DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
                str = df.format(fcount) + "";
            }
        }
        return str;
    }

    /**
     * Same scaling and rounding as get, but for a primitive int, so there is no null case.
     */
    public static String getCount(int count) {
        String str;
        if (count < 10000) {
            str = String.valueOf(count);
        } else if (count < 100000000) {
            float fcount = (float) Math.round(count / 1000f) / 10;
            int icount = (int) fcount;
            if (fcount - icount == 0) {
                str = icount + "" ;
            } else {
                DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
                str = df.format(fcount) + "";
            }
        } else {
            float fcount = (float) Math.round(count / 10000000f) / 10;
            int icount = (int) fcount;
            if (fcount - icount == 0) {
                str = icount + "";
            } else {
                DecimalFormat df = new DecimalFormat("0.0");// 格式化小数，不足的补0
                str = df.format(fcount) + "";
            }
        }
        return str;
    }

    public static String getNumCount(int count) {
        String temCount;
        if (count < 10000) {
            temCount = String.valueOf(count);
        } else if (count < 100000000) {
            // Truncates instead of rounding: 19999 gives 1.9999 and floors to "1"; 250000000 gives
            // 2.5 and floors to "2".
            float fcount = (float) (count / 10000f);
            int icount = (int) Math.floor(fcount);
            temCount = String.valueOf(icount);
        } else {
            float fcount = (float) (count / 100000000f);
            int icount = (int) Math.floor(fcount);
            temCount = String.valueOf(icount);
        }
        return temCount;
    }

    /**
     * Always two decimals, with DecimalFormat's default half-even rounding: 2 gives "2.00" and
     * 3.14159 gives "3.14".
     */
    public static String doubleToString(double count) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(count);
    }
}

/*
 * Turns a duration into a zero-padded clock string in which minutes and seconds always take two
 * digits and the hour part appears only when it is nonzero; the millisecond variant first
 * truncates to whole seconds and then applies the same steps.
 */
package com.telderex.life.util;

public class Formatter {

    /**
     * 秒数格式化为时:分:秒，自动补零
     * @param time 秒数
     * @return 格式化后的时间
     */
    public static String formatTime(int time) {
        StringBuilder timeString=new StringBuilder();
        // Seconds, minutes and hours are split by remainder and division: 3725 gives second 5,
        // minute 2 and hour 1, which ends as "01:02:05".
        int second = time % 60;
        int minute = (time / 60) % 60;
        // Hours are not wrapped at any limit, so 360000 seconds gives hour 100 and the result
        // "100:00:00".
        int hour = time / 3600;
        if (hour > 9) { // 时
            timeString.append(hour + ":");
        } else if(hour > 0){
            timeString.append("0" + hour + ":");
        }else {
            // With no full hour, the hour field and its colon are left out, so 59 seconds formats
            // as "00:59".
            timeString.append("");
        }
        if (minute > 9) { // 分
            timeString.append(minute + ":");
        } else if(minute > 0){
            timeString.append("0" + minute + ":");
        }else {
            timeString.append("00:");
        }
        if (second > 9) { // 秒
            timeString.append(second);
        } else if(second > 0){
            timeString.append("0" + second +"");
        }else {
            timeString.append("00");
        }
        return timeString.toString();
    }


    /**
     * 毫秒数格式化为时:分:秒，自动补零
     * @param msTime 毫秒数
     * @return 格式化后的时间
     */
    public static String formatMsTime(int msTime) {
        // Integer division drops the leftover milliseconds, so 1999 ms formats as "00:01", the
        // same as 1000 ms.
        int time=msTime/1000;

        StringBuilder timeString=new StringBuilder();
        int second = time % 60;
        int minute = (time / 60) % 60;
        int hour = time / 3600;
        if (hour > 9) { // 时
            timeString.append(hour + ":");
        } else if(hour > 0){
            timeString.append("0" + hour + ":");
        }else {
            timeString.append("");
        }
        if (minute > 9) { // 分
            timeString.append(minute + ":");
        } else if(minute > 0){
            timeString.append("0" + minute + ":");
        }else {
            timeString.append("00:");
        }
        if (second > 9) { // 秒
            timeString.append(second);
        } else if(second > 0){
            timeString.append("0" + second +"");
        }else {
            timeString.append("00");
        }
        return timeString.toString();
    }
}

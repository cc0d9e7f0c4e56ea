/*
 * Holds a total minute count, a list of string arrays and an int array, each exposed through a
 * getter and setter.
 */
package com.telderex.life.bean;

import java.util.List;

/**
 * Description:打卡对象
 */
public class DurationTable {
    private int totalMinute;
    private List<String[]> durationList;
    // 记录Item
    private int[] recordCountList;

    public int getTotalMinute() {
        return totalMinute;
    }

    public void setTotalMinute(int totalMinute) {
        this.totalMinute = totalMinute;
    }

    /**
     * Getters return the stored list and array themselves, so changes a caller makes to them show
     * up in this object.
     */
    public List<String[]> getDurationList() {
        return durationList;
    }

    public void setDurationList(List<String[]> durationList) {
        this.durationList = durationList;
    }

    public int[] getRecordCountList() {
        return recordCountList;
    }

    public void setRecordCountList(int[] recordCountList) {
        this.recordCountList = recordCountList;
    }
}

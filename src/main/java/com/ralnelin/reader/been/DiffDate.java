/*
 * Splits a millisecond span into whole days, leftover hours and leftover minutes, dropping the
 * seconds.
 */
package com.ralnelin.reader.been;

/**
 * 把毫秒时长拆成天、小时、分钟
 */
public class DiffDate {
    private long day;
    private long hour;
    private long min;

    public DiffDate(long diff) {
        day = diff / (24 * 60 * 60 * 1000L);
        // Example: 90,061,000 ms gives day 1, hour 1, min 1. The % operators keep hour below 24
        // and min below 60.
        hour = diff / (60 * 60 * 1000L) % 24;
        min = diff / (60 * 1000L) % 60;
    }

    public long getDay() {
        return day;
    }

    public long getHour() {
        return hour;
    }

    public long getMin() {
        return min;
    }
}

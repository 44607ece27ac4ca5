/*
 * Splits a millisecond span into whole days, hours, minutes and seconds.
 */
package com.ralnelin.reader.been;

/***********************************************************
 * Date
 * 用法：天小时分秒
 ***********************************************************/
public class DiffDate {
    private long day;
    private long hour;
    private long min;
    private long seconds;

    /**
     * Each step divides, then keeps the remainder: 90061000 gives 1 day, 1 hour, 1 minute and 1
     * second. Leftover milliseconds are dropped, and a negative diff gives non-positive parts.
     */
    public DiffDate(long diff) {
        day = diff / (24 * 60 * 60 * 1000);
        diff = diff % (24 * 60 * 60 * 1000);
        hour = diff / (60 * 60 * 1000);
        diff = diff % (60 * 60 * 1000);
        min = diff / (60 * 1000);
        diff = diff % (60 * 1000);
        seconds = diff / 1000;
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

    public long getSeconds() {
        return seconds;
    }
}

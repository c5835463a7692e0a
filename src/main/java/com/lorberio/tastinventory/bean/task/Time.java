/*
 * Immutable hour and minute pair; the constructor stores both as given, without checking their
 * ranges.
 */
package com.lorberio.tastinventory.bean.task;

/**
 * 时间（时、分）
 */

public class Time {

    private int hour;
    private int minute;

    public Time(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}

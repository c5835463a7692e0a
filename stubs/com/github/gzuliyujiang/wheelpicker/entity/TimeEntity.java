/*
 * Stand-in for WheelPicker (com.github.gzuliyujiang.wheelpicker), which no registry serves: a small
 * working replacement written from the app's callers. See README, "Stand-ins".
 */
package com.github.gzuliyujiang.wheelpicker.entity;

/** A time of day: hour 0-23 and minute. */
public class TimeEntity {
    private int hour, minute;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}

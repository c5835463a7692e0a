/*
 * Stand-in for WheelPicker (com.github.gzuliyujiang.wheelpicker), which no registry serves: a small
 * working replacement written from the app's callers. See README, "Stand-ins".
 */
package com.github.gzuliyujiang.wheelpicker.entity;

/** A calendar date; month counts from 1. */
public class DateEntity {
    private int year, month, day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}

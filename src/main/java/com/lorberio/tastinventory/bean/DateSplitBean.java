/*
 * Read-only holder for a date split into year, month and day; the constructor stores values
 * unchecked, so range rules rest with callers.
 */
package com.lorberio.tastinventory.bean;

/**
 * 拆开的日期：年、月（1-12）、日
 */
public class DateSplitBean {

    private int year;
    private int month;
    private int day;

    public DateSplitBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}

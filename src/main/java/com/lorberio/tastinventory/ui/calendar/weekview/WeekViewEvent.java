/*
 * Holds one event for WeekView: id, name, start and end Calendars and account name given at
 * construction, with colour, all-day flag, day count and status set afterwards. WeekView reads the
 * name, times, colour, all-day flag and status to place and draw it.
 */
package com.lorberio.tastinventory.ui.calendar.weekview;

import java.util.Calendar;

/**
 * 周视图中的一个事件
 */
public class WeekViewEvent {
    private long mId;
    private String mName;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private String mAccountName;
    /**
     * Stays 0, a fully transparent ARGB value, until setColor is called.
     */
    private int mColor;
    private boolean mAllDay;
    /**
     * 事件跨越的天数
     */
    private int mMyday;
    /**
     * 任务状态，1 为已完成
     */
    private int mType;

    /**
     * Start and end Calendars are stored as passed, so the caller's later changes show up in the
     * view; WeekView clones the end before adjusting it.
     */
    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime, String accountName) {
        this.mId = id;
        this.mName = name;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mAccountName = accountName;
    }

    public String getName() {
        return mName;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public boolean isAllDay() {
        return mAllDay;
    }

    public void setAllDay(boolean allDay) {
        this.mAllDay = allDay;
    }

    public void setMyday(int myday) {
        this.mMyday = myday;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }
}

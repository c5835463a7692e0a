/*
 * Stand-in for WheelPicker (com.github.gzuliyujiang.wheelpicker), which no registry serves: a small
 * working replacement written from the app's callers. See README, "Stand-ins".
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

/**
 * Year, month and day wheels kept inside a range (by default ten years either side of today,
 * starting on today); the month and day wheels follow the chosen year and month.
 */
public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel, monthWheel, dayWheel;
    private DateEntity start, end;

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheel = wheel(this, 1, 1);
        monthWheel = wheel(this, 1, 12);
        dayWheel = wheel(this, 1, 31);
        NumberPicker.OnValueChangeListener follow = (picker, oldValue, newValue) -> limit();
        yearWheel.setOnValueChangedListener(follow);
        monthWheel.setOnValueChangedListener(follow);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH) + 1, day = today.get(Calendar.DATE);
        setRange(date(year - 10, month, day), date(year + 10, month, day));
        setDefaultValue(date(year, month, day));
    }

    static NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker wheel = new NumberPicker(parent.getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setFormatter(value -> value < 10 ? "0" + value : String.valueOf(value));
        parent.addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static DateEntity date(int year, int month, int day) {
        DateEntity date = new DateEntity();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        return date;
    }

    public void setRange(DateEntity start, DateEntity end) {
        this.start = start;
        this.end = end;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        limit();
    }

    /** Turns the wheels to the given date, kept inside the range. */
    public void setDefaultValue(DateEntity date) {
        turn(yearWheel, date.getYear());
        limit();
        turn(monthWheel, date.getMonth());
        limit();
        turn(dayWheel, date.getDay());
    }

    /** A value outside the wheel stops at its nearest end (NumberPicker alone would wrap it round). */
    private static void turn(NumberPicker wheel, int value) {
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value)));
    }

    /** Narrows the month and day wheels to what the range and the chosen year and month allow. */
    private void limit() {
        int year = yearWheel.getValue();
        monthWheel.setMinValue(year == start.getYear() ? start.getMonth() : 1);
        monthWheel.setMaxValue(year == end.getYear() ? end.getMonth() : 12);
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        boolean first = year == start.getYear() && month == start.getMonth();
        boolean last = year == end.getYear() && month == end.getMonth();
        dayWheel.setMinValue(first ? start.getDay() : 1);
        dayWheel.setMaxValue(last ? end.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}

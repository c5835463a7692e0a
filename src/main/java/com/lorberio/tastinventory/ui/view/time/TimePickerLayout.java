/*
 * Wraps a TimePicker that is built in code and fixed to 24-hour mode. Callers load a Time into it
 * and read the hour and minute back without touching the picker itself.
 */
package com.lorberio.tastinventory.ui.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.lorberio.tastinventory.bean.task.Time;

/**
 * 时、分选择（24小时制），包着系统的 TimePicker
 */
public class TimePickerLayout extends FrameLayout {
    private final TimePicker timePicker;

    public TimePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        timePicker = new TimePicker(context);
        // In 24-hour mode the picker offers hours 0 to 23, and getHour returns the same range.
        timePicker.setIs24HourView(true);
        addView(timePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTime(Time time) {
        timePicker.setHour(time.getHour());
        timePicker.setMinute(time.getMinute());
    }

    public int getHour() {
        return timePicker.getHour();
    }

    public int getMinute() {
        return timePicker.getMinute();
    }
}

/*
 * Stand-in for WheelPicker (com.github.gzuliyujiang.wheelpicker), which no registry serves: a small
 * working replacement written from the app's callers. See README, "Stand-ins".
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

import java.util.Calendar;

/** An hour wheel and a minute wheel, starting on the current time. */
public class TimeWheelLayout extends LinearLayout {
    private final NumberPicker hourWheel, minuteWheel;

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourWheel = DateWheelLayout.wheel(this, 0, 23);
        minuteWheel = DateWheelLayout.wheel(this, 0, 59);
        Calendar now = Calendar.getInstance();
        hourWheel.setValue(now.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setValue(now.get(Calendar.MINUTE));
    }

    /** Turns the wheels to the given time. */
    public void setDefaultValue(TimeEntity time) {
        hourWheel.setValue(time.getHour());
        minuteWheel.setValue(time.getMinute());
    }

    public int getSelectedHour() {
        return hourWheel.getValue();
    }

    public int getSelectedMinute() {
        return minuteWheel.getValue();
    }
}

package com.lorberio.tastinventory.ui.calendar.weekview;

import java.util.Calendar;
import java.util.List;

/**
 * 按月加载周视图事件：周期序号为 年*12+月(0-11)，每个周期向 MonthChangeListener 取一次当月事件。
 */
public class MonthLoader implements WeekViewLoader {

    private MonthChangeListener mOnMonthChangeListener;

    public MonthLoader(MonthChangeListener listener) {
        this.mOnMonthChangeListener = listener;
    }

    @Override
    public double toWeekViewPeriodIndex(Calendar instance) {
        // The day adds a fraction below 1 (day 31 gives 30/31), so the whole part stays the month.
        return instance.get(Calendar.YEAR) * 12 + instance.get(Calendar.MONTH) + (instance.get(Calendar.DAY_OF_MONTH) - 1) / 31.0;
    }

    @Override
    public List<? extends WeekViewEvent> onLoad(int periodIndex) {
        // newMonth runs 1 to 12, as Joda's LocalDate takes it.
        return mOnMonthChangeListener.onMonthChange(periodIndex / 12, periodIndex % 12 + 1);
    }

    public interface MonthChangeListener {
        /**
         * @param newYear  年
         * @param newMonth 月（1-12）
         * @return 当月的事件
         */
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }
}

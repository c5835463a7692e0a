/*
 * Maps a date to a fractional period index, then loads that whole period's events.
 */
package com.lorberio.tastinventory.ui.calendar.weekview;

import java.util.Calendar;
import java.util.List;

/**
 * 周视图事件数据加载器
 */
public interface WeekViewLoader {
    double toWeekViewPeriodIndex(Calendar instance);
    List<? extends WeekViewEvent> onLoad(int periodIndex);
}

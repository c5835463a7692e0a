package com.lorberio.tastinventory.ui.calendar.weekview;

import java.util.Calendar;

/**
 * An interface class for custom formatting the date and time values displayed on the calendar.
 */
public interface DateTimeInterpreter {
    /**
     * 分别为天和周添加文本字符串。显示周指示器天。
     *
     * @param time 在一周内的一天
     * @return 这一天的日期字符串
     */
    public String interpretDate(Calendar time);

    /**
     * 为一天中的几小时添加文本字符串。显示在日历的左侧。
     *
     * @param hour 左侧显示的小时
     * @return Hour Label String.
     */
    public String interpretTime(int hour);

    /**
     * 返回指定日期的日文本字符串。
     */
    String interpretday(Calendar date);
}

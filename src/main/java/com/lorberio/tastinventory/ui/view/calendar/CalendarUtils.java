/*
 * Builds the date-keyed marker maps shown by a com.haibin.calendarview calendar. One map comes
 * from task repeat records: the records are grouped by repeatDate, each is given a type colour
 * looked up through TypeQueryBuilder, and each date becomes one Calendar with one scheme per task.
 * The other map comes from a fixed table of rest and make-up workdays, built through CalendarParam
 * and getCalendar. getLegalWorkDays reuses that fixed table to filter a date range, so both depend
 * on map keys being Calendar.toString() values.
 */
package com.lorberio.tastinventory.ui.view.calendar;

import android.graphics.Color;

import com.haibin.calendarview.Calendar;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.db.greendao.querybuilder.TypeQueryBuilder;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.EmptyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 日历工具类
 */
public class CalendarUtils {

    /**
     * 动态显示标记
     */
    public static Map<String, Calendar> getSchemeCalendar(List<TaskRepeatModel> taskRepeatModelList) {

        // Keeps one record per repeatDate, the first on a clash, only to get the distinct dates;
        // the full records are gathered again below.
        Map<String, TaskRepeatModel> distinctMap = taskRepeatModelList.stream().collect(
                Collectors.toMap(TaskRepeatModel::getRepeatDate, user -> user, (key1, key2) -> key1));

        Map<String, List<TaskRepeatModel>> listMap = new HashMap<>();
        for (Map.Entry<String, TaskRepeatModel> distinctModel : distinctMap.entrySet()) {
            List<TaskRepeatModel> list = new ArrayList<>();
            // Rescans the whole input for every distinct date, so each date's list holds all of
            // its records in input order; the cost grows with dates times records.
            taskRepeatModelList.forEach(item -> {
                if (item.getRepeatDate().equals(distinctModel.getKey())) {
                    list.add(item);
                }
            });
            listMap.put(distinctModel.getKey(), list);
        }

        Map<String, Calendar> map = new HashMap<>();
        for (Map.Entry<String, List<TaskRepeatModel>> dateEntry : listMap.entrySet()) {
            String repeatDate = dateEntry.getKey();

            // Sets typeColor16 on every record before getSchemeCalendarV2 reads it. A blank
            // typeCode or a code with no matching type keeps the grey default, and the first match
            // wins when several types share a code.
            dateEntry.getValue().forEach(x -> {
                String typeCode = x.getTaskInfoModel().getTypeCode();
                String color16 = "#ffd4d4d4";
                if (EmptyUtil.isNotEmpty(typeCode)) {
                    // One database query is made per record, even when records share a type code.
                    List<TaskTypeModel> taskTypeModelList = TypeQueryBuilder.getByTypeCode(typeCode).list();
                    if (taskTypeModelList.size() > 0) {
                        color16 = taskTypeModelList.get(0).getColor16();
                    }
                }
                x.setTypeColor16(color16);
            });

            // repeatDate must be year, month and day joined by dashes: "2023-01-28" gives 2023, 1,
            // 28. Any other layout throws from Integer.valueOf or from the array index.
            String[] repeatDateList = repeatDate.split("-");
            Calendar calendar = getSchemeCalendarV2(Integer.valueOf(repeatDateList[0]), Integer.valueOf(repeatDateList[1]), Integer.valueOf(repeatDateList[2]), 0xFF13ACF0, dateEntry.getValue());
            // Keyed by Calendar.toString(), the same key form the fixed marks use.
            map.put(calendar.toString(), calendar);
        }

        return map;
    }

    /**
     * 静态显示标记
     */
    public static Map<String, Calendar> getSchemeCalendar() {

        // Each entry is one marked date, and getCalendar turns the last argument into the mark
        // text and colour. Dates not listed here get no mark, and getLegalWorkDays treats them as
        // unmarked.
        List<CalendarParam> calendarParamList = new ArrayList<>();
        calendarParamList.add(new CalendarParam(2022, 10, 1, 0));
        calendarParamList.add(new CalendarParam(2022, 10, 2, 0));
        calendarParamList.add(new CalendarParam(2022, 10, 3, 0));
        calendarParamList.add(new CalendarParam(2022, 10, 4, 0));
        calendarParamList.add(new CalendarParam(2022, 10, 5, 0));
        calendarParamList.add(new CalendarParam(2022, 10, 6, 0));
        calendarParamList.add(new CalendarParam(2022, 10, 7, 0));
        calendarParamList.add(new CalendarParam(2022, 10, 8, 1));
        calendarParamList.add(new CalendarParam(2022, 10, 9, 1));

        calendarParamList.add(new CalendarParam(2022, 12, 31, 0));
        calendarParamList.add(new CalendarParam(2023, 1, 1, 0));
        calendarParamList.add(new CalendarParam(2023, 1, 2, 0));

        calendarParamList.add(new CalendarParam(2023, 1, 21, 0));
        calendarParamList.add(new CalendarParam(2023, 1, 22, 0));
        calendarParamList.add(new CalendarParam(2023, 1, 23, 0));
        calendarParamList.add(new CalendarParam(2023, 1, 24, 0));
        calendarParamList.add(new CalendarParam(2023, 1, 25, 0));
        calendarParamList.add(new CalendarParam(2023, 1, 26, 0));
        calendarParamList.add(new CalendarParam(2023, 1, 27, 0));
        calendarParamList.add(new CalendarParam(2023, 1, 28, 1));
        calendarParamList.add(new CalendarParam(2023, 1, 29, 1));

        calendarParamList.add(new CalendarParam(2023, 4, 5, 0));

        calendarParamList.add(new CalendarParam(2023, 4, 23, 1));

        calendarParamList.add(new CalendarParam(2023, 4, 29, 0));
        calendarParamList.add(new CalendarParam(2023, 4, 30, 0));
        calendarParamList.add(new CalendarParam(2023, 5, 1, 0));
        calendarParamList.add(new CalendarParam(2023, 5, 2, 0));
        calendarParamList.add(new CalendarParam(2023, 5, 3, 0));
        calendarParamList.add(new CalendarParam(2023, 5, 6, 1));

        calendarParamList.add(new CalendarParam(2023, 6, 22, 0));
        calendarParamList.add(new CalendarParam(2023, 6, 23, 0));
        calendarParamList.add(new CalendarParam(2023, 6, 24, 0));
        calendarParamList.add(new CalendarParam(2023, 6, 25, 1));

        calendarParamList.add(new CalendarParam(2023, 9, 29, 0));
        calendarParamList.add(new CalendarParam(2023, 9, 30, 0));
        calendarParamList.add(new CalendarParam(2023, 10, 1, 0));
        calendarParamList.add(new CalendarParam(2023, 10, 2, 0));
        calendarParamList.add(new CalendarParam(2023, 10, 3, 0));
        calendarParamList.add(new CalendarParam(2023, 10, 4, 0));
        calendarParamList.add(new CalendarParam(2023, 10, 5, 0));
        calendarParamList.add(new CalendarParam(2023, 10, 6, 0));
        calendarParamList.add(new CalendarParam(2023, 10, 7, 1));
        calendarParamList.add(new CalendarParam(2023, 10, 8, 1));


        return getCalendar(calendarParamList);
    }

    // 把所有需要标记的日期放到一个Map集合中
    private static Map<String, Calendar> getCalendar(List<CalendarParam> calendarParamList) {
        Map<String, Calendar> map = new HashMap<>();

        for (CalendarParam calendarParam : calendarParamList) {
            // Only types 0 and 1 produce an entry, and any other type is dropped. The Calendar is
            // built twice with identical fields: once to derive the key and once as the value.
            if (calendarParam.getType() == 0) {
                map.put(getSchemeCalendar(calendarParam.getYear(), calendarParam.getMonth(), calendarParam.getDay(), 0xFF13ACF0,
                        "休").toString(), getSchemeCalendar(calendarParam.getYear(), calendarParam.getMonth(), calendarParam.getDay(), 0xFF13ACF0,
                        "休"));
            } else if (calendarParam.getType() == 1) {
                // Make-up workdays get the amber colour and the text 班, which getLegalWorkDays
                // checks for.
                map.put(getSchemeCalendar(calendarParam.getYear(), calendarParam.getMonth(), calendarParam.getDay(), 0xFFEDC56D,
                        "班").toString(), getSchemeCalendar(calendarParam.getYear(), calendarParam.getMonth(), calendarParam.getDay(), 0xFFEDC56D,
                        "班"));
            }
        }

        return map;
    }

    /**
     * Besides the main scheme text and colour, every fixed mark also gets an empty Scheme and two
     * green schemes, 假 and 节, in its scheme list.
     */
    private static Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    private static Calendar getSchemeCalendarV2(int year, int month, int day, int color, List<TaskRepeatModel> taskRepeatModelList) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        // Adds one scheme per task record in list order, passing the record's status, its type
        // colour and its task name. typeColor16 must already be set and begin with a
        // three-character prefix: "#ffd4d4d4" becomes "#d4d4d4" before Color.parseColor.
        taskRepeatModelList.forEach(item -> {
            // 去掉 "#ff" 透明度前缀，只保留 RGB
            String color16 = "#" + (item.getTypeColor16().substring(3, item.getTypeColor16().length()));
            calendar.addScheme(
                    item.getStatus(),
                    Color.parseColor(color16),
                    item.getTaskInfoModel().getName());
        });

        return calendar;
    }

    // 定义特殊日期参数类
    private static class CalendarParam {
        private int year;
        private int month;
        private int day;

        private int type;// 0 休，1 班

        public CalendarParam(int year, int month, int day, int type) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.type = type;
        }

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 法定工作日：休 (holiday) and 班 (make-up workday) marks override the plain Monday-to-Friday rule
     */
    public static List<String> getLegalWorkDays(String startTime, String endTime) {
        // The fixed mark table is rebuilt on every call.
        Map<String, Calendar> marks = getSchemeCalendar();
        return DateUtils.findEveryDay(startTime, endTime).stream().filter(d -> {
            // Marks are keyed by Calendar.toString(), so each day string from findEveryDay has its
            // dashes removed to match that key; for example "2023-01-28" becomes "20230128".
            Calendar mark = marks.get(d.replace("-", ""));
            // A marked day is kept only when its mark is 班, so 休 days drop out even on weekdays
            // and 班 days stay even on weekends. An unmarked day is kept when getWorkDays over that
            // single day returns anything. For example, 2023-01-28 is marked 班 and kept, while
            // 2023-01-27 is marked 休 and dropped.
            return mark != null ? "班".equals(mark.getScheme()) : !DateUtils.getWorkDays(d, d).isEmpty();
        }).collect(Collectors.toList());
    }

    /**
     * Entry point that only prints an empty line.
     */
    public static void main(String[] args) {
        System.out.println();
    }
}

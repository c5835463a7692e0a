// Stand-in for haibin CalendarView (com.haibin.calendarview), which no registry serves: a small
// working replacement written from the app's callers. A week bar over one month grid; the grid is
// drawn by the MonthView class named by the layout attribute month_view (else DefaultMonthView);
// select_mode="range_mode" selects a start and an end day, otherwise one day is selected.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The constructor reads month_view and select_mode by attribute name alone, builds the week bar
 * and grid, and shows today's month. show() rebuilds the 42 cells, fires the month and year
 * listeners and redraws, and taps come back from the MonthView through onCellClick. Unlike the
 * library, there is no pager, week view or year view, the week always starts on Sunday, and range
 * mode draws through the same MonthView rather than a RangeMonthView, so no range lengths or theme
 * attributes are read.
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final boolean rangeMode;
    private final MonthView monthView;
    private final Calendar today = new Calendar();
    private Calendar min = date(1971, 1, 1);
    private Calendar max = date(2055, 12, 31);
    private int shownYear;
    private int shownMonth;
    private final List<Calendar> cells = new ArrayList<>();
    private Map<String, Calendar> schemeMap;
    /** Single mode: the selected day. Range mode: start and end (end null while open). */
    private Calendar selected;
    private Calendar rangeStart;
    private Calendar rangeEnd;

    private OnCalendarSelectListener selectListener;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthViewClass = null;
        String selectMode = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                monthViewClass = attrs.getAttributeValue(i);
            } else if ("select_mode".equals(attrs.getAttributeName(i))) {
                selectMode = attrs.getAttributeValue(i);
            }
        }
        rangeMode = "range_mode".equals(selectMode);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        if (!rangeMode) {
            selected = date(today.getYear(), today.getMonth(), today.getDay());
        }

        LinearLayout weekBar = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekBar.addView(tv, new LayoutParams(0, dp(36), 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (monthViewClass != null) {
            try {
                monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("month_view " + monthViewClass, e);
            }
        } else {
            monthView = new DefaultMonthView(context);
        }
        monthView.setup(this);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        show(today.getYear(), today.getMonth());
    }

    int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    public int getCurYear() { return today.getYear(); }

    public int getCurMonth() { return today.getMonth(); }

    public int getCurDay() { return today.getDay(); }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener l) { rangeSelectListener = l; }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener l) { interceptListener = l; }

    public void setOnMonthChangeListener(OnMonthChangeListener l) { monthChangeListener = l; }

    public void setOnYearChangeListener(OnYearChangeListener l) { yearChangeListener = l; }

    /** Marks by day, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemeMap = map;
        buildCells();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = date(minYear, minMonth, minDay);
        max = date(maxYear, maxMonth, maxDay);
        monthView.invalidate();
    }

    /** Range mode: selects start to end. Single mode: selects the start day. */
    public void setSelectCalendarRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        if (rangeMode) {
            rangeStart = date(startYear, startMonth, startDay);
            rangeEnd = date(endYear, endMonth, endDay);
        } else {
            selected = date(startYear, startMonth, startDay);
        }
        monthView.invalidate();
    }

    /** Starts a new range at this day; its end is open. */
    public void setSelectStartCalendar(int year, int month, int day) {
        rangeStart = date(year, month, day);
        rangeEnd = null;
        monthView.invalidate();
    }

    /** Ends the range at this day, when it is not before the start. */
    public void setSelectEndCalendar(int year, int month, int day) {
        Calendar end = date(year, month, day);
        if (rangeStart != null && end.compareTo(rangeStart) >= 0) {
            rangeEnd = end;
            monthView.invalidate();
        }
    }

    public void scrollToPre() {
        int y = shownMonth == 1 ? shownYear - 1 : shownYear;
        int m = shownMonth == 1 ? 12 : shownMonth - 1;
        if (y * 100 + m >= min.getYear() * 100 + min.getMonth()) {
            show(y, m);
            selectInShownMonth();
        }
    }

    public void scrollToNext() {
        int y = shownMonth == 12 ? shownYear + 1 : shownYear;
        int m = shownMonth == 12 ? 1 : shownMonth + 1;
        if (y * 100 + m <= max.getYear() * 100 + max.getMonth()) {
            show(y, m);
            selectInShownMonth();
        }
    }

    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Shows the day's month; in single mode the day is also selected (onCalendarSelect, not a click). */
    public void scrollToCalendar(int year, int month, int day) {
        show(year, month);
        if (!rangeMode) {
            Calendar c = cellOf(date(year, month, day));
            if (isInRange(c)) {
                select(c, false);
            }
        }
    }

    /** Single mode, after a month change: today in the current month, else the 1st, kept in range. */
    private void selectInShownMonth() {
        if (rangeMode) {
            return;
        }
        Calendar c = date(shownYear, shownMonth, 1);
        if (shownYear == today.getYear() && shownMonth == today.getMonth()) {
            c = today;
        }
        if (c.compareTo(min) < 0) {
            c = min;
        } else if (c.compareTo(max) > 0) {
            c = max;
        }
        select(cellOf(c), false);
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, isClick);
        }
    }

    private void show(int year, int month) {
        boolean yearChanged = year != shownYear;
        boolean changed = yearChanged || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        buildCells();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    /** Six weeks from the Sunday on or before the 1st of the shown month. */
    private void buildCells() {
        // Always six full weeks, whatever the library's month_view_show_mode attribute would
        // choose.
        cells.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            Calendar day = date(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            Calendar marks = schemeMap == null ? null : schemeMap.get(day.toString());
            cells.add(Calendar.cell(day.getYear(), day.getMonth(), day.getDay(),
                    day.getMonth() == shownMonth, today, marks));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.invalidate();
    }

    private Calendar cellOf(Calendar day) {
        int i = cells.indexOf(day);
        return i >= 0 ? cells.get(i) : day;
    }

    List<Calendar> getCells() {
        return cells;
    }

    boolean isInRange(Calendar c) {
        return c.compareTo(min) >= 0 && c.compareTo(max) <= 0;
    }

    boolean isSelected(Calendar c) {
        if (!rangeMode) {
            return c.equals(selected);
        }
        if (rangeStart == null) {
            return false;
        }
        return rangeEnd == null ? c.equals(rangeStart) : c.compareTo(rangeStart) >= 0 && c.compareTo(rangeEnd) <= 0;
    }

    /** A tap on a cell of the grid. */
    void onCellClick(Calendar c) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
            interceptListener.onCalendarInterceptClick(c, true);
            return;
        }
        if (!isInRange(c)) {
            if (rangeMode && rangeSelectListener != null) {
                rangeSelectListener.onCalendarSelectOutOfRange(c);
            } else if (!rangeMode && selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        if (c.getYear() != shownYear || c.getMonth() != shownMonth) {
            show(c.getYear(), c.getMonth());
            c = cellOf(c);
        }
        if (!rangeMode) {
            select(c, true);
            return;
        }
        boolean isEnd = rangeStart != null && rangeEnd == null && c.compareTo(rangeStart) >= 0;
        if (isEnd) {
            rangeEnd = c;
        } else {
            rangeStart = c;
            rangeEnd = null;
        }
        monthView.invalidate();
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(c, isEnd);
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        /** For a minimum / maximum range length; this stand-in sets none, so it is not called. */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}

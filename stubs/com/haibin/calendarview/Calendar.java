// Stand-in for haibin CalendarView (com.haibin.calendarview), which no registry serves: a small
// working replacement written from the app's callers. One day of the month grid, with its marks.
package com.haibin.calendarview;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day of the month grid, equal, ordered and hashed by year*10000+month*100+day. Unlike the
 * library's Calendar, it carries no lunar, festival or week fields, and its current-month and
 * current-day flags have no public setters; only cell() sets them.
 */
public class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private String scheme;
    private int schemeColor;
    private List<Scheme> schemes;

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    public boolean isCurrentMonth() { return currentMonth; }

    public boolean isCurrentDay() { return currentDay; }

    public String getScheme() { return scheme; }

    public void setScheme(String scheme) { this.scheme = scheme; }

    public int getSchemeColor() { return schemeColor; }

    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

    public List<Scheme> getSchemes() { return schemes; }

    public void addScheme(Scheme s) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(s);
    }

    public void addScheme(int color, String text) {
        addScheme(new Scheme(0, color, text));
    }

    public void addScheme(int type, int color, String text) {
        addScheme(new Scheme(type, color, text));
    }

    boolean hasScheme() {
        return (schemes != null && !schemes.isEmpty()) || !TextUtils.isEmpty(scheme);
    }

    /** A grid cell: this day with today / shown-month flags and the marks of the scheme map. */
    static Calendar cell(int year, int month, int day, boolean currentMonth, Calendar today, Calendar marks) {
        Calendar c = new Calendar();
        c.year = year;
        c.month = month;
        c.day = day;
        c.currentMonth = currentMonth;
        c.currentDay = today != null && c.equals(today);
        if (marks != null) {
            c.scheme = marks.scheme;
            c.schemeColor = marks.schemeColor;
            c.schemes = marks.schemes;
        }
        return c;
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public int compareTo(Calendar o) {
        return Integer.compare(key(), o.key());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    /** The scheme map key: year, two-digit month, two-digit day, e.g. "20230105". */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    public static final class Scheme implements Serializable {
        private int type;
        private int shcemeColor;
        private String scheme;

        public Scheme() {
        }

        Scheme(int type, int color, String scheme) {
            this.type = type;
            this.shcemeColor = color;
            this.scheme = scheme;
        }

        public int getType() { return type; }

        public int getShcemeColor() { return shcemeColor; }

        public String getScheme() { return scheme; }
    }
}

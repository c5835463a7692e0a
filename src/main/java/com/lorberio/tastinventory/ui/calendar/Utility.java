/*
 * Loads phone calendar instances between two dates and groups them in a map keyed by the local
 * date each instance starts on. readCalendarEvent reads rows newest first and pushes each
 * EventInfo onto its date's nextnode chain. A null cursor or no rows yields an empty map.
 */
package com.lorberio.tastinventory.ui.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * 读取手机日历
 */
public class Utility {

    /**
     * The order here fixes the cursor indexes 0 to 7 that readCalendarEvent reads, so reordering
     * it means changing those getters too.
     */
    private static final String[] INSTANCE_PROJECTION = {
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.EVENT_TIMEZONE,
            CalendarContract.Instances.DISPLAY_COLOR,
            CalendarContract.Events.ACCOUNT_NAME
    };

    /**
     * 手机日历中 startdate 到 enddate（含）之间的事件（重复事件按每次发生计），按开始日期分组，
     * 同一天的事件按开始时间先后经 nextnode 串起来。需要 READ_CALENDAR 权限。
     */
    public static HashMap<LocalDate, EventInfo> readCalendarEvent(Context context, LocalDate startdate, LocalDate enddate) {
        HashMap<LocalDate, EventInfo> eventlist = new HashMap<>();
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, startdate.toDateTimeAtStartOfDay().getMillis());
        // The end bound is midnight after enddate, so all of enddate is covered: start day 3 and
        // end day 5 query from day 3 00:00 up to day 6 00:00.
        ContentUris.appendId(builder, enddate.plusDays(1).toDateTimeAtStartOfDay().getMillis());
        // Read latest first and put each event in front of its day's chain, so chains run earliest first.
        Cursor cursor = context.getContentResolver().query(builder.build(), INSTANCE_PROJECTION, null, null,
                CalendarContract.Instances.BEGIN + " DESC");
        if (cursor == null) {
            return eventlist;
        }
        while (cursor.moveToNext()) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.id = cursor.getLong(0);
            // A missing title becomes an empty string, and a missing event time zone falls back to
            // the device's default zone id.
            eventInfo.title = cursor.isNull(1) ? "" : cursor.getString(1);
            eventInfo.starttime = cursor.getLong(2);
            eventInfo.endtime = cursor.getLong(3);
            eventInfo.isallday = cursor.getInt(4) == 1;
            eventInfo.timezone = cursor.isNull(5) ? TimeZone.getDefault().getID() : cursor.getString(5);
            eventInfo.eventcolor = cursor.getInt(6);
            eventInfo.accountname = cursor.getString(7);
            // 全天事件的起止时间是 UTC 零点
            DateTimeZone zone = eventInfo.isallday ? DateTimeZone.UTC : DateTimeZone.getDefault();
            LocalDate start = new LocalDate(eventInfo.starttime, zone);
            // Whole days from start date to end date, at least 1: a 10:00 to 11:00 event gives 0
            // and counts as 1, and an all-day event over two UTC midnights gives 2.
            eventInfo.noofdayevent = Math.max(1, Days.daysBetween(start, new LocalDate(eventInfo.endtime, zone)).getDays());
            // Whatever the map already held for this date becomes the next node; this is null for
            // the first event found on that date.
            eventInfo.nextnode = eventlist.get(start);
            eventlist.put(start, eventInfo);
        }
        cursor.close();
        return eventlist;
    }
}

/*
 * Parses and formats 14-digit yyyyMMddHHmmss times in order to compare them, show them as
 * yyyy-MM-dd and add months to them. Each method builds its own SimpleDateFormat, so no formatter
 * is shared between calls.
 */
package com.lorberio.tastinventory.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 会员到期时间等日期处理；会员时间格式为 yyyyMMddHHmmss
 */
public class DateUtil {

    private static final String VIP_FORMAT = "yyyyMMddHHmmss";

    /**
     * 比较两个 yyyyMMddHHmmss 时间：date1 晚于 date2 返回 1，早于返回 -1，相同返回 0，无法解析（如到期时间为空）按已到期返回 1
     */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat df = new SimpleDateFormat(VIP_FORMAT);
        try {
            long t1 = df.parse(date1).getTime();
            long t2 = df.parse(date2).getTime();
            return Long.compare(t1, t2);
        } catch (ParseException e) {
            return 1;
        }
    }

    /** 两个日期是否同一天（版本检查缓存当天有效）；没有日期时为 false */
    public static boolean compareDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        // Both dates are reduced to day strings in the default time zone, so two times on the same
        // calendar day match whatever their hours.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(date1).equals(df.format(date2));
    }

    /** yyyyMMddHHmmss 转为展示用的 yyyy-MM-dd；无法解析时原样返回 */
    public static String dateFormatShow(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat(VIP_FORMAT).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** yyyyMMddHHmmss 时间加 month 个月，返回同一格式 */
    public static String getAfterMonth(String date, int month) {
        SimpleDateFormat df = new SimpleDateFormat(VIP_FORMAT);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(df.parse(date));
        } catch (ParseException e) {
            // Unlike the other methods, this one does not fall back on unparsable text: it throws
            // IllegalArgumentException carrying that text.
            throw new IllegalArgumentException(date, e);
        }
        // Calendar clamps the day, so the 31st plus one month lands on the 30th of a 30-day month;
        // a negative month subtracts.
        c.add(Calendar.MONTH, month);
        return df.format(c.getTime());
    }
}

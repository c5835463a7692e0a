/*
 * Converts between Date values and yyyy-MM-dd, yyyy-MM-dd HH:mm:ss and HH:mm strings, mostly in
 * the device's default time zone. It also builds day labels, date ranges and date lists. Relative
 * labels turn instants into local day numbers and subtract them. Ranges such as today, this week
 * or a month come back as pairs of strings or Dates. The repeat helpers first list every date
 * between two yyyy-MM-dd bounds, then filter that list by weekday, day of month, month-and-day or
 * working day. Several methods share the static SDF_yyyyMMdd formatter, while the rest create a
 * new formatter on each call.
 */
package com.lorberio.tastinventory.util;

import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.enums.RepeatEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

public class DateUtils {

    public static final String PATTEN_DEFAULT_YMD = "yyyy-MM-dd";

    /**
     * Shared by getDayFlag, dateFormatYYYYMMdd, getTodayStr, getDateDifferenceValue, getAfterMonth
     * and daysBetween, so all of them use the time zone this instance was built with when the
     * class initialised.
     */
    public static SimpleDateFormat SDF_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    public static SimpleDateFormat SDF_yyyyMMdd_CHINESE = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Labels how many local calendar days startDate lies after today: the today, tomorrow or
     * day-after labels for 0, 1 or 2, MM-dd from three days on, and an empty string for past days.
     */
    public static String getDayString(Date startDate) {
        String dayStr;

        Calendar cal = Calendar.getInstance();
        // Adding each instant's zone offset (daylight saving included) before dividing by
        // 86,400,000 ms turns both instants into local day numbers, so 23:59 and 00:01 on
        // consecutive local days differ by one. For example, UTC+8 adds 28,800,000 ms.
        int dstOffset = cal.getTimeZone().getOffset(System.currentTimeMillis());
        long nowDate = (System.currentTimeMillis() + dstOffset) / (24 * 60 * 60 * 1000);
        long startDateFlag = (startDate.getTime() + cal.getTimeZone().getOffset(startDate.getTime())) / (24 * 60 * 60 * 1000);

        int intervalCount = (int) (startDateFlag - nowDate);
        // Example: with today at day number 19,500 and startDate at 19,505 the count is 5, so the
        // else branch formats MM-dd; yesterday gives -1 and reaches the empty-string case.
        if (intervalCount < 3) {
            if (intervalCount == 0) {
                dayStr = "今天";
            } else if (intervalCount == 1) {
                dayStr = "明天";
            } else if (intervalCount == 2) {
                dayStr = "后天";
            } else {
                dayStr = "";
            }
        } else {
            dayStr = DateUtils.dateFormatMMdd(startDate);
        }

        return dayStr;
    }

    /**
     * Uses the same local-day arithmetic as getDayString, but from two days on it returns the
     * count followed by a days-later suffix (4 becomes 4天后); past days give an empty string.
     */
    public static String fewDaysFromToday(Date startDate) {
        String dayStr;

        Calendar cal = Calendar.getInstance();
        int dstOffset = cal.getTimeZone().getOffset(System.currentTimeMillis());
        long nowDate = (System.currentTimeMillis() + dstOffset) / (24 * 60 * 60 * 1000);
        long startDateFlag = (startDate.getTime() + cal.getTimeZone().getOffset(startDate.getTime())) / (24 * 60 * 60 * 1000);

        int intervalCount = (int) (startDateFlag - nowDate);
        if (intervalCount < 2) {
            if (intervalCount == 0) {
                dayStr = "今天";
            } else if (intervalCount == 1) {
                dayStr = "明天";
            } else {
                dayStr = "";
            }
        } else {
            dayStr = intervalCount + "天后";
        }

        return dayStr;
    }

    /**
     * Labels a yyyy-MM-dd string like getDayString for 0, 1 or 2 days ahead. Because dayStr starts
     * as the input text, any other count (past, or three or more days out) returns the input
     * unchanged.
     */
    public static String getDayFlag(String startDateStr) {
        String dayStr = startDateStr;
        Date startDate = null;
        try {
            startDate = SDF_yyyyMMdd.parse(startDateStr);
        } catch (Exception e) {
        }

        Calendar cal = Calendar.getInstance();
        int dstOffset = cal.getTimeZone().getOffset(System.currentTimeMillis());
        long nowDate = (System.currentTimeMillis() + dstOffset) / (24 * 60 * 60 * 1000);
        long startDateFlag = (startDate.getTime() + cal.getTimeZone().getOffset(startDate.getTime())) / (24 * 60 * 60 * 1000);

        int intervalCount = (int) (startDateFlag - nowDate);
        if (intervalCount < 3) {
            if (intervalCount == 0) {
                dayStr = "今天";
            } else if (intervalCount == 1) {
                dayStr = "明天";
            } else if (intervalCount == 2) {
                dayStr = "后天";
            }
        }

        return dayStr;
    }


    /**
     * Compares the yyyy-MM-dd renderings of date and now, so any two instants on the same local
     * day match, for example 00:05 and 23:50.
     */
    public static boolean isNow(Date date) {
        Date now = new Date();
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        String nowStr = dateFormater.format(now);
        String dateStr = dateFormater.format(date);//毫秒转成日期
        if (dateStr.equals(nowStr)) {
            return true;
        } else {
            return false;
        }
    }

    public static int getCurrHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }


    //获取当天开始时间
    public static String getTodayStartTime(Date date) {

        Calendar todayStart = Calendar.getInstance();

        todayStart.setTime(date);

        // Milliseconds are left as they were, which the seconds-level output hides.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);

        // Seconds precision only: a date at 14:30:12 on 2023-03-01 gives 2023-03-01 00:00:00;
        // getPeroidByDate pairs this with getTodayEndTime.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(todayStart.getTime());
    }

    //获取当天结束时间
    public static String getTodayEndTime(Date date) {
        Calendar todayEnd = Calendar.getInstance();

        todayEnd.setTime(date);
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(todayEnd.getTime());
    }

    /**
     * Returns today's date at the given hour and minute, with seconds zeroed and milliseconds kept
     * from now. The default lenient Calendar carries overflow, so hour 24 lands at 00:mm tomorrow.
     * main prints (10, 1), which is today at 10:01:00.
     */
    public static String getDateStrByHourAndMinute(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        Date date = calendar.getTime();
        return dateFormatyyyyMMddHHmmss(date);
    }

    public static Date getDateByHourAndMinute(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    public static String dateFormatyyyyMMddHHmmss(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String dateFormatMMdd(Date date) {
        return new SimpleDateFormat("MM-dd").format(date);
    }

    public static String dateFormatYYYYMMdd(Date date) {
        return SDF_yyyyMMdd.format(date);
    }

    /**
     * 字符串转时间戳 dateStr为日期
     *
     * @param dateStr
     * @return Long
     */
    public static long strToMilli(String dateStr) {

        // Returns the epoch milliseconds of local midnight on the parsed date; in UTC+8,
        // 2023-03-01 gives the instant 2023-02-28T16:00Z.
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = fm.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 时间戳转字符串
     *
     * @param milli
     * @return String
     */
    public static String MilliToStr(Long milli) {

        // Formats milli as its local calendar date, so any instant during 2023-03-01 local time
        // gives 2023-03-01.
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = new Date(milli);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fm.format(date);
    }

    /**
     * Returns local midnight of the parsed date, or null when the text does not parse. The
     * formatter is lenient and parse stops after the pattern, so 2023-02-30 becomes March 2 and
     * 2023-03-01 10:00 parses as 2023-03-01.
     */
    public static Date strToDate(String str) {

        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = fm.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static Date strToDateYYYYMMDDHHMMSS(String str) {

        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = fm.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }


    public static Date getNowDateYMD() {
        String nowDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return strToDate(nowDateStr);
    }


    /**
     * 提醒时间往前推（fontTime）分钟
     *
     * @param fontTime
     */
    public static Date getBefMinTime(int fontTime, Date remindTime) {
        // Moves remindTime fontTime minutes earlier (09:00 with 15 gives 08:45), or later when
        // fontTime is negative, and prints both times.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        System.out.println("当前时间---" + dateFormat.format(remindTime));
        calendar.setTime(remindTime);
        calendar.add(Calendar.MINUTE, -fontTime);//往前推fontTime分钟
        Date beforeDate = calendar.getTime();
        String beforeDfa = dateFormat.format(beforeDate);
        System.out.println("减少" + fontTime + "分钟---" + beforeDfa);
        return beforeDate;
    }

    /**
     * Returns the minutes from now until a yyyy-MM-dd HH:mm:ss time. The result is negative when
     * that time is past, and 0 when parsing fails.
     */
    public static long getDelayMin(String date1) {
        long min = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date2 = sdf.parse(date1);
            Date date3 = Calendar.getInstance().getTime();
            long diff = date2.getTime() - date3.getTime();
            // Splitting into days, hours and minutes and then recombining equals diff / 60,000
            // truncated toward zero. For example, 1 day 2 h 30 min 40 s ahead gives 1, 2 and 30,
            // so 1,440 + 120 + 30 = 1,590.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            System.out.println("日期相差" + "-------->" + days + "天" + hours + "时" + minutes + "分");
            min = days * 24 * 60 + hours * 60 + minutes;
        } catch (Exception e) {
        }
        return min;
    }

    /**
     * Parses two HH:mm times on the same base day and renders end minus start. main's 19:01 to
     * 20:10 is 69 minutes, which gives 1 hour and 9 minutes. 08:00 to 10:00 drops the minutes
     * part, and any parse failure returns the empty string.
     */
    public static String getTimeDifferenceValue(String startTime0, String endTime1) {

        String value = "";
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            Date date0 = sdf.parse(startTime0);
            Date date1 = sdf.parse(endTime1);
            long diff = date1.getTime() - date0.getTime();

            long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);

            if (minutes == 0) {
                value = hours + "小时";
            } else {
                value = hours + "小时" + minutes + "分钟";
            }

        } catch (Exception e) {
        }
        return value;
    }


    //endDate-startDate，含首尾天数
    public static String getDateDifferenceValue(String startTimeStr, String endTimeStr) {
        String value = "";
        try {
            Date startDate = SDF_yyyyMMdd.parse(startTimeStr);
            Date endDate = SDF_yyyyMMdd.parse(endTimeStr);
            long diff = endDate.getTime() - startDate.getTime();
            // Example: 2023-03-01 to 2023-03-03 are two days apart, so adding 1 gives 3天;
            // unparseable input returns the empty string.
            long days = diff / (1000 * 60 * 60 * 24);
            value = days + 1 + "天";
        } catch (Exception e) {
        }
        return value;

    }


    //0今天，1明天，2这周，3这个月，4全部
    public static String[] getPeroid(int data) {
        // Any code outside 0–4 returns this array with both slots null, while 4 returns null
        // itself. All bounds are yyyy-MM-dd, so the week and month ranges lose their time of day.
        String[] peroid = new String[2];
        if (data == 0) {
            peroid[0] = DateUtils.getTodayStr();
            peroid[1] = DateUtils.getTodayStr();
        } else if (data == 1) {
            peroid[0] = DateUtils.dateFormatYYYYMMdd(DateUtils.getTomorrow());
            peroid[1] = DateUtils.dateFormatYYYYMMdd(DateUtils.getTomorrow());
        } else if (data == 2) {
            peroid[0] = DateUtils.dateFormatYYYYMMdd(DateUtils.getCurrentWeekTimeFrame()[0]);
            peroid[1] = DateUtils.dateFormatYYYYMMdd(DateUtils.getCurrentWeekTimeFrame()[1]);
        } else if (data == 3) {
            peroid[0] = DateUtils.dateFormatYYYYMMdd(DateUtils.getCurrentMonthTimeFrame()[0]);
            peroid[1] = DateUtils.dateFormatYYYYMMdd(DateUtils.getCurrentMonthTimeFrame()[1]);
        } else if (data == 4) {
            peroid = null;
        }
        return peroid;
    }

    /**
     * Returns the start and end of the given day; 2023-03-01 gives 2023-03-01 00:00:00 and
     * 2023-03-01 23:59:59. If parsing fails, both slots stay null.
     */
    public static String[] getPeroidByDate(String dateStr) {
        String[] peroid = new String[2];
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
            peroid[0] = DateUtils.getTodayStartTime(date);
            peroid[1] = DateUtils.getTodayEndTime(date);
        } catch (Exception e) {
        }
        return peroid;
    }

    /**
     * Puts the same normalised date in both slots; parsing ignores field widths, so 2023-3-1 comes
     * back as 2023-03-01 twice.
     */
    public static String[] getPeroidByDateV2(String dateStr) {
        String[] peroid = new String[2];
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
            peroid[0] = DateUtils.dateFormatYYYYMMdd(date);
            peroid[1] = DateUtils.dateFormatYYYYMMdd(date);
        } catch (Exception e) {
        }
        return peroid;
    }

    /**
     * Returns the first and last day of the date's month: 2023-02-15 gives 2023-02-01 and, from
     * getLastDayOfMonth(2023, 2), 2023-02-28.
     */
    public static String[] getPeroidByMonth(String dateStr) {
        String[] peroid = new String[2];
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);

            String[] strs = dateFormatYYYYMMdd(date).split("-");

            peroid[0] = strs[0] + "-" + strs[1] + "-01";
            // The end bound takes year and month from the raw input text, while the start bound
            // uses the reformatted date.
            peroid[1] = getLastDayOfMonth(Integer.valueOf(dateStr.split("-")[0]), Integer.valueOf(dateStr.split("-")[1]));
        } catch (Exception e) {
        }
        return peroid;
    }

    public static Date getTomorrow() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.add(calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
        date = calendar.getTime();
        return date;
    }


    /**
     * Returns Monday 00:00:00.000 and the following Sunday 23:59:59.999 of the current week,
     * computed in GMT+8 rather than the default zone.
     */
    public static Date[] getCurrentWeekTimeFrame() {

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        //获得当前日期是一个星期的第几天
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        // Sunday is DAY_OF_WEEK 1, before Monday's 2, so without this step back to Saturday the
        // subtraction below would move forward to the next Monday. That subtraction takes off the
        // day number minus 2: Wednesday (4) goes back 2 days, and a Sunday already moved to
        // Saturday (7) goes back 5.
        if (day_of_week == 1) {
            cal.add(Calendar.DAY_OF_YEAR, -1);
        }
        //把日期设置为当前周的第一天（周一）
        cal.add(Calendar.DAY_OF_WEEK, -(cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date monday = cal.getTime();
        //把日期设置为当前周的最后一天（周日）
        cal.add(Calendar.DAY_OF_WEEK, 6);
        // Six days after Monday is Sunday, and the end bound is pinned to that day's last
        // millisecond.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        Date sunday = cal.getTime();
        return new Date[]{monday, sunday};
    }

    public static Date[] getCurrentMonthTimeFrame() {
        Calendar cale = null;
        cale = Calendar.getInstance();
        //设置为1号,即一个月中的某天
        cale.set(Calendar.DAY_OF_MONTH, 1);
        Date monthFirst = cale.getTime();

        // roll wraps DAY_OF_MONTH within the month instead of borrowing from the previous one, so
        // from the 1st it reaches day 31 in March or 28 in February 2023. Both Dates keep the
        // current time of day.
        cale.roll(Calendar.DAY_OF_MONTH, -1);
        // 滚动之后日期变为这个月最后一天
        Date monthLast = cale.getTime();

        return new Date[]{monthFirst, monthLast};
    }

    /**
     * Zero-pads month and day so the yyyyMMdd parse reads fixed widths; (2023, 3, 1) becomes
     * 20230301. Returns local midnight of that day, or null if parsing fails.
     */
    public static Date getDateByYMD(int year, int month, int day) {
        Date date = null;
        try {
            String monthStr = month + "";
            monthStr = month < 10 ? "0" + month : monthStr;
            String dayStr = day + "";
            dayStr = day < 10 ? "0" + day : dayStr;

            String res = year + monthStr + dayStr;

            date = new SimpleDateFormat("yyyyMMdd").parse(res);
        } catch (Exception e) {
        }
        return date;
    }

    public static String getTodayStr() {
        Date today = new Date();
        return SDF_yyyyMMdd.format(today);
    }

    public static SimpleDateFormat SDF_MMdd_CHINESE = new SimpleDateFormat("MM月dd日");

    public static String getTodayStrMmddChinese() {
        Date today = new Date();
        return SDF_MMdd_CHINESE.format(today);
    }

    public static Date getDateByHMS(Date date, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        return calendar.getTime();
    }

    /**
     * Pads a numeric value below 10 with one zero, so 5 becomes 05 and 12 stays; non-numeric text
     * throws NumberFormatException from parseInt.
     */
    public static String timeFormatFill0(String timeStr) {
        String formatTimeStr = timeStr;
        int timeInt = Integer.parseInt(timeStr);
        formatTimeStr = timeInt < 10 ? "0" + timeStr : timeStr;
        return formatTimeStr;
    }


    /**
     * Returns a lead time in minutes: 1,440 for EVERYDAY and EVERYWEEKDAY, 10,080 for EVERYWEEK,
     * EVERYMONTH, EVERYYEAR and COUNTRYWEEKDAY, and 0 for any other code.
     */
    public static long getRepeatMin(int repeat_flag) {
        long repeat_min = 0;
        if (repeat_flag == RepeatEnum.EVERYDAY.getCode() || repeat_flag == RepeatEnum.EVERYWEEKDAY.getCode()) {//天、工作日按一天提前量
            repeat_min = 60 * 24;
        } else if (repeat_flag == RepeatEnum.EVERYWEEK.getCode() || repeat_flag == RepeatEnum.EVERYMONTH.getCode() ||
                repeat_flag == RepeatEnum.EVERYYEAR.getCode() || repeat_flag == RepeatEnum.COUNTRYWEEKDAY.getCode()) {//每周、月、年
            repeat_min = 60 * 24 * 7;
        }
        return repeat_min;
    }

    /**
     * Each array holds year, 1-based month and day. The result is date1 minus date2 in
     * milliseconds, so 2023-03-02 against 2023-03-01 gives 86,400,000 when that day has no clock
     * change.
     */
    public static long dateCompare(int[] date1Ymd, int[] date2Ymd) {
        Date date1 = getDateByYMD(date1Ymd[0], date1Ymd[1], date1Ymd[2]);
        Date date2 = getDateByYMD(date2Ymd[0], date2Ymd[1], date2Ymd[2]);
        return date1.getTime() - date2.getTime();
    }

    public static long dateCompare(Date date1, Date date2) {
        return date1.getTime() - date2.getTime();
    }

    /**
     * Calendar.add clamps to the month's last day, so 2023-01-31 plus 1 month gives 2023-02-28; a
     * negative count goes back.
     */
    public static String getAfterMonth(Date date, int afterMonthNum) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date); //Date 转换为 Calendar
        calendar.add(Calendar.MONTH, afterMonthNum);
        Date afterMonth = calendar.getTime();  //Calendar 转换为 Date
        return SDF_yyyyMMdd.format(afterMonth);
    }


    /**
     * Lists every yyyy-MM-dd date from begin to end inclusive; 2023-03-30 to 2023-04-02 gives four
     * dates. The begin date is added before the loop, so an end earlier than the begin still
     * yields a one-element list.
     */
    public static List<String> findEveryDay(String beginTimeStr, String endTimeStr) {
        List<String> everyDays = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date beginTime = null, endTime = null;
        try {
            beginTime = sdf.parse(beginTimeStr);
            endTime = sdf.parse(endTimeStr);
        } catch (Exception e) {
        }

        everyDays.add(sdf.format(beginTime));
        Calendar cal = Calendar.getInstance();
        cal.setTime(beginTime);
        while (endTime.after(cal.getTime())) {
            //把日期往后增加一天.整数往后推,负数往前移动
            cal.add(Calendar.DATE, 1);
            everyDays.add(sdf.format(cal.getTime()));
        }
        return everyDays;
    }

    /**
     * Returns the working days between the bounds, inclusive. Every date is listed first, then
     * Sundays (1) and Saturdays (7) are dropped, so Friday 2023-03-03 to Monday 2023-03-06 gives
     * those two days. Unparseable bounds return an empty list.
     */
    public static List<String> getWorkDays(String startTime, String endTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // 返回的日期集合
        List<String> days = new ArrayList<>();
        List<String> weeks = new ArrayList<>();
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);

            long startTimeL = start.getTime();
            long endTimeL = end.getTime();

            long oneDay = 1000 * 60 * 60 * 24l;

            long time = startTimeL;
            while (time <= endTimeL) {
                Date d = new Date(time);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                days.add(df.format(d));
                time += oneDay;
            }
            Calendar inst = Calendar.getInstance();
            for (String date : days) {
                inst.setTime(format.parse(date));
                int dt = inst.get(Calendar.DAY_OF_WEEK);
                if (dt != 1 && dt != 7) {
                    weeks.add(date);
                }
            }
            return weeks;
        } catch (Exception e) {
        }
        return weeks;
    }


    /**
     * 每年：起止日期之间与开始日期同月同日的日期
     */
    public static List<String> getYearSameDays(String startTime, String endTime) {
        // substring(4) drops the year, so a start of 2023-03-01 filters on -03-01. With an end of
        // 2025-06-01, that keeps 2023-03-01, 2024-03-01 and 2025-03-01.
        String monthDay = startTime.substring(4);
        return findEveryDay(startTime, endTime).stream().filter(d -> d.endsWith(monthDay)).collect(Collectors.toList());
    }

    /**
     * @param repeatType 0按星期重复1按月
     */
    public static List<String> getWeekOrMonthSameDays(String startTime, String endTime, int repeatType) {

        // Keeps the dates that share the start's weekday when repeatType is 0, or its day of month
        // for any other value. Months lacking that day are skipped, so 2023-01-31 through
        // 2023-04-30 monthly gives only January 31 and March 31. A parse failure returns an empty
        // list.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // 返回的日期集合
        List<String> days = new ArrayList<>();
        List<String> dateList = new ArrayList<>();
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);

            long startTimeL = start.getTime();
            long endTimeL = end.getTime();

            long oneDay = 1000 * 60 * 60 * 24l;

            long time = startTimeL;
            while (time <= endTimeL) {
                Date d = new Date(time);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                days.add(df.format(d));
                time += oneDay;
            }
            Calendar inst = Calendar.getInstance();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(startTime));
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            int d = calendar.get(Calendar.DAY_OF_MONTH);

            for (String date : days) {
                inst.setTime(format.parse(date));
                if (repeatType == 0) {//0按星期提醒，1按月提醒
                    int dt = inst.get(Calendar.DAY_OF_WEEK);
                    if (week == dt) {
                        dateList.add(date);
                    }
                } else {
                    int dt = inst.get(Calendar.DAY_OF_MONTH);
                    if (d == dt) {
                        dateList.add(date);
                    }
                }

            }
            return dateList;
        } catch (Exception e) {
        }
        return dateList;

    }


    /**
     * Returns the whole days between two yyyy-MM-dd dates in either order, so 2023-03-02 and
     * 2023-03-01 give 1. Null or empty input returns 0.
     */
    public static int daysBetween(String date1str, String date2str) {
        if ("".equals(date1str) || date1str == null || "".equals(date2str) || date2str == null) {
            return 0;
        } else {
            int result = 0;
            Date date1 = null, date2 = null;
            try {
                date1 = SDF_yyyyMMdd.parse(date1str);
                date2 = SDF_yyyyMMdd.parse(date2str);
            } catch (Exception e) {
            }

            result = (int) ((date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000));

            return Math.abs(result);
        }
    }

    public static String getLastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        //设置年份
        cal.set(Calendar.YEAR, year);
        //设置月份（从0开始，即下一个月）
        cal.set(Calendar.MONTH, month);
        //日期设为0，即回退到该月最后一天
        int lastDay = cal.getMinimum(Calendar.DAY_OF_MONTH) - 1;
        // getMinimum is 1, so lastDay is 0, which the lenient calendar turns into the previous
        // month's final day. For example, (2024, 2) gives 2024-02-29, and (2023, 12) goes through
        // January 2024 to 2023-12-31.
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        //格式化日前
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }


    public static String getInWeekByDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the case
        // indexes 0 to 6 starting at Sunday.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String week = "";
        switch (week_index) {
            case 0:
                week = "周日";
                break;
            case 1:
                week = "周一";
                break;
            case 2:
                week = "周二";
                break;
            case 3:
                week = "周三";
                break;
            case 4:
                week = "周四";
                break;
            case 5:
                week = "周五";
                break;
            case 6:
                week = "周六";
                break;
        }
        return week;
    }


    /**
     * Zero-pads both parts to HH:mm, so hour 9 and minute 5 give 09:05.
     */
    public static String timeFormat(Time time){
        String str = "";
        str += time.getHour() < 10 ? "0" + time.getHour() : "" + time.getHour();
        str += ":";
        str += time.getMinute() < 10 ? "0" + time.getMinute() : "" + time.getMinute();
        return str;
    }

    /**
     * 补0
     * @param monthOrDay
     * @return
     */
    public static String monthOrDayFormatDouble(int monthOrDay){
        // Adds a leading zero only when the decimal text is one character long: 7 becomes 07 and
        // 11 stays.
        String str = monthOrDay + "";
        str = str.length()==1?"0"+monthOrDay:monthOrDay+"";
        return str;
    }

    /**
     * Prints a today-at-10:01:00 string, then 1, then a negative millisecond difference because
     * February 2 precedes March 1, then 1小时9分钟.
     */
    public static void main(String[] args) {
        System.out.println(getDateStrByHourAndMinute(10, 1));
        System.out.println(daysBetween("2023-03-02", "2023-03-01"));

        System.out.println(DateUtils.dateCompare(DateUtils.strToDate("2023-02-02"), DateUtils.strToDate("2023-03-01")));

        System.out.println(getTimeDifferenceValue("19:01", "20:10"));
    }

}

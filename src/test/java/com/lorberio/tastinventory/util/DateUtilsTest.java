/*
 * Checks three repeat-date helpers of DateUtils: every day between two dates, inclusive; working
 * days with Saturday and Sunday dropped; and the dates that share a weekday (mode 0) or a day of
 * the month (mode 1) with the start date.
 */
package com.lorberio.tastinventory.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The repeat-date helpers that saving a repeating task rests on. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void everyDayIncludesBothEnds() {
        // 2023 isn't a leap year, so the range runs from 27 and 28 February straight to 1 March,
        // and both ends are included.
        assertEquals(Arrays.asList("2023-02-27", "2023-02-28", "2023-03-01"),
                DateUtils.findEveryDay("2023-02-27", "2023-03-01"));
    }

    @Test
    public void workDaysSkipTheWeekend() {
        // 2023-03-03 is a Friday, 03-06 a Monday
        assertEquals(Arrays.asList("2023-03-03", "2023-03-06"), DateUtils.getWorkDays("2023-03-03", "2023-03-06"));
    }

    @Test
    public void sameWeekdayOrSameDayOfMonth() {
        // Mode 0 steps seven days at a time, and the end date 03-15 is itself included.
        assertEquals(Arrays.asList("2023-03-01", "2023-03-08", "2023-03-15"),
                DateUtils.getWeekOrMonthSameDays("2023-03-01", "2023-03-15", 0));
        // months without the 31st are skipped
        assertEquals(Arrays.asList("2023-01-31", "2023-03-31"),
                DateUtils.getWeekOrMonthSameDays("2023-01-31", "2023-04-15", 1));
    }
}

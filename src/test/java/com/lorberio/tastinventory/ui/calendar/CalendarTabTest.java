/*
 * Robolectric tests of the calendar tab inside MainActivity on a fixed 360 by 1000 dp screen: list
 * view, month view with its day-detail page, and week view. Before each test, Seed logs user 7 in
 * and stores one-off task Alpha on today and Beta on another day of the same month, then
 * MainActivity is built and the calendar tab selected. Taps go through tapDay(), which turns a
 * date into the centre of its cell in the month grid; rows() reads task names from a RecyclerView,
 * and Seed.drawnTexts() records the texts a view draws to a canvas.
 */
package com.lorberio.tastinventory.ui.calendar;

import static com.lorberio.tastinventory.ui.calendar.Seed.click;
import static com.lorberio.tastinventory.ui.calendar.Seed.drawnTexts;
import static com.lorberio.tastinventory.ui.calendar.Seed.idle;
import static com.lorberio.tastinventory.ui.calendar.Seed.sql;
import static com.lorberio.tastinventory.ui.calendar.Seed.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The calendar tab: list view, month view with its day detail, week view, back to today. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CalendarTabTest {
    final LocalDate today = LocalDate.now();
    /**
     * Always a different day in the same month as today: the 1st, or the 2nd when today is the 1st
     * (for example, today the 17th gives the 1st; today the 1st gives the 2nd).
     */
    final LocalDate other = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.withDayOfMonth(1);
    MainActivity main;
    View tab;
    /**
     * Alpha's occurrence row as stored, kept for the tests that need it.
     */
    TaskRepeatModel alpha;

    @Before
    public void start() throws IOException {
        // Logs in and points the version check at a port where nothing listens, so no network
        // answer disturbs the tab.
        Seed.login();
        alpha = Seed.task("Alpha", today.toString(), 1, 0);
        Seed.task("Beta", other.toString(), 2, 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.tab_calender);
        idle();
        // The calendar tab's fragment is found by type among all fragments, since the others are
        // only hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment) tab = f.getView();
        }
    }

    /**
     * Reads only the children attached to the RecyclerView, which is all rows as long as they fit
     * on screen.
     */
    static List<String> rows(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_task)).getText().toString());
        }
        return names;
    }

    /** Taps a day of the month shown by a CalendarView (its grid starts on the Sunday before the 1st). */
    static void tapDay(View calendarView, LocalDate shownMonth, LocalDate day) {
        // Child 1 of the calendar view is the day grid.
        View grid = ((ViewGroup) calendarView).getChildAt(1);
        LocalDate first = shownMonth.withDayOfMonth(1);
        // Joda numbers Monday 1 to Sunday 7, so mod 7 makes Sunday 0 and steps back to the Sunday
        // on or before the 1st; a 1st on Wednesday (3) moves back three days.
        first = first.minusDays(first.getDayOfWeek() % 7);
        int i = org.joda.time.Days.daysBetween(first, day).getDays();
        // Index i sits in column i % 7 and row i / 7 of a 7 by 6 grid; i = 10 taps x = 3.5 × width
        // / 7 and y = 1.5 × height / 6.
        touch(grid, (i % 7 + 0.5f) * grid.getWidth() / 7, (i / 7 + 0.5f) * grid.getHeight() / 6);
    }

    @Test
    public void listViewShowsThePickedDayTogglesAndOpensTheTask() {
        RecyclerView rv = tab.findViewById(R.id.rv);
        // At start the picked day is today, so only Alpha is listed.
        assertEquals(List.of("Alpha"), rows(rv));

        View calendar = tab.findViewById(R.id.calendarView);
        tapDay(calendar, today, other);
        assertEquals(List.of("Beta"), rows(rv));

        click(rv.getChildAt(0).findViewById(R.id.iv_radio));
        // Tapping the radio marks Beta's occurrence done in the stored table itself, read by plain
        // SQL.
        assertEquals(List.of("1"), sql("select status from task_repeat where uuid = ?", "Beta-r"));
        click(rv.getChildAt(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the row opens the task detail with the occurrence as the serialized bean extra.
        assertEquals("Beta", ((TaskRepeatModel) detail.getSerializableExtra("bean")).getTaskInfoModel().getName());

        // a swipe turns to the next month (its 1st is picked, no task); 今天 goes back to today
        View grid = ((ViewGroup) calendar).getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // A 50 ms drag from the right edge to the left edge of the grid is a swipe to the next
        // month.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, grid.getWidth() - 10, 50, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 50, 0));
        idle();
        // The 1st of the next month has no task, so the list is hidden.
        assertEquals(View.GONE, rv.getVisibility());
        View backToToday = tab.findViewById(R.id.tv_current_day);
        // The back-to-today control shows whenever the picked day is not today; clicking it lists
        // Alpha again.
        assertEquals(View.VISIBLE, backToToday.getVisibility());
        click(backToToday);
        assertEquals(List.of("Alpha"), rows(rv));
    }

    @Test
    public void monthViewDrawsTaskNamesAndADayOpensItsTasks() {
        // The view button opens the view selector, from which month view is chosen.
        click(tab.findViewById(R.id.iv_view));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ly_view_select).getVisibility());
        click(tab.findViewById(R.id.ly_month_view));
        View month = tab.findViewById(R.id.calendarView_month);
        assertEquals(View.VISIBLE, month.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.calendarView).getVisibility());
        List<String> drawn = drawnTexts(((ViewGroup) month).getChildAt(1));
        // The month grid draws both task names in their cells.
        assertTrue(drawn.toString(), drawn.contains("Alpha") && drawn.contains("Beta"));

        tapDay(month, today, today);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MonthViewDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The date extra is year-month-day without zero padding, for example 2024-3-5.
        assertEquals(today.getYear() + "-" + today.getMonthOfYear() + "-" + today.getDayOfMonth(), intent.getStringExtra("date"));
        MonthViewDetailActivity detail = Robolectric.buildActivity(MonthViewDetailActivity.class, intent).setup().get();
        idle();
        // The detail page lists only the tasks of the tapped day.
        assertEquals(List.of("Alpha"), rows(detail.findViewById(R.id.rv)));
    }

    @Test
    public void weekViewShowsTheTasksAsEvents() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is UTC while the week view is built, so a zone other than UTC+8 is
        // covered; the finally block restores it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // a device zone other than UTC+8
        try {
            click(tab.findViewById(R.id.iv_view));
            click(tab.findViewById(R.id.ly_week_view));
            assertEquals(View.VISIBLE, tab.findViewById(R.id.weekViewcontainer).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.calendarLayout).getVisibility());
            // seven days from today: Alpha on its own day only
            List<String> drawn = drawnTexts(tab.findViewById(R.id.weekView));
            // Alpha is drawn exactly once, on its own day, in the seven days shown.
            assertEquals(drawn.toString(), 1, Collections.frequency(drawn, "Alpha"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

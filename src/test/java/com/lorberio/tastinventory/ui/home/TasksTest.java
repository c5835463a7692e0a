/*
 * Drives the app's task screens under Robolectric. Each test builds MainActivity after storing
 * logged-in preferences, clicks real views, finds the popups those clicks show among the
 * activity's content children, and then checks both the database tables and the text of the home
 * list's rows. The helpers depend on order: tap runs the main looper after every click, a popup is
 * looked up only after the click that shows it, and a RecyclerView is measured and laid out before
 * its children are read. Detail tests build TaskDetailActivity from the intent MainActivity asked
 * to start, then hand its result back to MainActivity by hand.
 */
package com.lorberio.tastinventory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.TaskPage;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskTypeDao;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRemindDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.ui.home.pop.AddBottomPop;
import com.lorberio.tastinventory.ui.home.pop.DateSelectCenterPop;
import com.lorberio.tastinventory.ui.home.pop.DateTimeBottomPop;
import com.lorberio.tastinventory.ui.home.pop.EndRepeatSelectCenterPop;
import com.lorberio.tastinventory.ui.home.pop.LevelSelectBottomPop;
import com.lorberio.tastinventory.ui.home.pop.TypeSelectBottomPop;
import com.lorberio.tastinventory.ui.home.pop.PeriodTimeSelectCenterPop;
import com.lorberio.tastinventory.ui.home.pop.TaskDetailDateSelectCenterPop;
import com.lorberio.tastinventory.ui.home.pop.RemindCenterPop;
import com.lorberio.tastinventory.ui.home.pop.RepeatCenterPop;
import com.lorberio.tastinventory.ui.home.pop.TimeSelectV2CenterPop;
import com.lorberio.tastinventory.util.DateUtils;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ListPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Tasks on the running app: the home list, AddBottomPop, TaskDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Controller of the MainActivity under test. It is replaced when a test restarts the app, so
     * later pause and resume calls reach the new instance.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    /**
     * The HomeFragment inside main. Its mTaskPages and currPage choose which page's list the row
     * helpers read.
     */
    HomeFragment home;

    @Before
    public void start() {
        // The agreement, login and uid values are stored before the activity is built, so
        // MainActivity's setup reads them.
        MyPreference p = MyPreference.getInstance(RuntimeEnvironment.getApplication());
        p.setAgree(true);
        p.setLogin(true);
        p.setUid(7);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        // Keeps the last HomeFragment found. The field stays null if the activity added none.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
    }

    static void idle() {
        // Runs the main-looper work that falls due within the next 100 ms of Robolectric's clock.
        // Tasks posted by a click therefore finish before the test's next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void tap(View v) {
        // Every click goes through this helper, so the posted effects of one click have run before
        // the next click or read.
        v.performClick();
        idle();
    }

    /** The topmost popup of that class over the activity's content. */
    static <T extends View> T pop(Activity a, Class<T> cls) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Scans from the last child to the first. The most recently added popup of the class wins
        // when several are stacked; if none matches, the AssertionError fails the test.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (cls.isInstance(content.getChildAt(i))) return cls.cast(content.getChildAt(i));
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    AddBottomPop openAdd(String name) {
        View fab = main.findViewById(R.id.iv_add);
        long t = SystemClock.uptimeMillis();
        // The add button gets a raw down/up touch pair at (5, 5), 50 ms apart, instead of
        // performClick.
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // The name is typed only after the popup is found; an empty name is passed through
        // unchanged.
        AddBottomPop add = pop(main, AddBottomPop.class);
        ((EditText) add.findViewById(R.id.et_task)).setText(name);
        return add;
    }

    static RecyclerView laidOut(RecyclerView rv) {
        // An exact 1080 by 20000 measure and layout makes the RecyclerView bind its adapter's rows
        // as child views. Without a layout pass, getChildCount reads 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** Texts of the rows the current home page shows. */
    List<String> rows() {
        // Reads the page at home.currPage, so the result follows the ViewPager's current item.
        RecyclerView rv = laidOut(home.mTaskPages.get(home.currPage).getRecyclerView());
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Each entry joins the row's name and its time or day label, as in "买菜|今天".
            out.add(((TextView) row.findViewById(R.id.tv_task)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_time)).getText());
        }
        return out;
    }

    /** The TextView under root whose trimmed text is text, tapped. */
    static void tapText(View root, String text) {
        // Compares trimmed text, so padded labels still match. The first match in depth-first
        // order is tapped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            tap(root);
            // Throwing Found ends the whole recursive search at once. Without it, a second view
            // with the same text would be tapped as well.
            throw new Found();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /**
     * An unchecked marker exception used only to leave tapText's recursion. It carries no data.
     */
    static class Found extends RuntimeException {
    }

    static void choose(Activity a, String text) {
        try {
            // Reaching the next line means tapText returned without a match, which fails the test.
            // The AssertionError is not a Found, so the catch below does not swallow it.
            tapText(pop(a, ListPopupView.class), text);
            throw new AssertionError("no row " + text);
        } catch (Found done) {
            // tapped
        }
    }

    /**
     * Uses the default time zone and the yyyy-MM-dd pattern. For example, day(1) is tomorrow and
     * day(-1) is yesterday; the lexical order of these strings matches date order.
     */
    static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Picks a repeat (radio id) and, when endPlusDays is not null, an end of repeat that far from today. */
    static void repeat(Activity a, View owner, int radio, Integer endPlusDays) {
        // The owner is whichever view holds ly_repeat and ly_end_repeat: the DateTimeBottomPop
        // when adding, or the detail screen's content view when editing.
        tap(owner.findViewById(R.id.ly_repeat));
        RepeatCenterPop rp = pop(a, RepeatCenterPop.class);
        tap(rp.findViewById(radio));
        tap(rp.findViewById(R.id.tv_confirm));
        // A null endPlusDays leaves the end-of-repeat choice untouched.
        if (endPlusDays != null) {
            tap(owner.findViewById(R.id.ly_end_repeat));
            EndRepeatSelectCenterPop ep = pop(a, EndRepeatSelectCenterPop.class);
            // Splits the yyyy-MM-dd text into its parts. The month is parsed as 1 to 12, so
            // "2024-03-09" becomes year 2024, month 3, day 9 on the wheel.
            String[] ymd = day(endPlusDays).split("-");
            DateEntity end = new DateEntity();
            end.setYear(Integer.parseInt(ymd[0]));
            end.setMonth(Integer.parseInt(ymd[1]));
            end.setDay(Integer.parseInt(ymd[2]));
            ((DateWheelLayout) ep.findViewById(R.id.dateWheel)).setDefaultValue(end);
            // Confirm reads the value the wheel was preset to above.
            tap(ep.findViewById(R.id.tv_confirm));
        }
    }

    /** Adds a task through AddBottomPop and DateTimeBottomPop: monthsBack turns the calendar back (to the 1st). */
    void addRepeating(String name, int monthsBack, int radio, Integer endPlusDays) {
        AddBottomPop add = openAdd(name);
        tap(add.findViewById(R.id.ly_calendar));
        DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
        // Each left-arrow tap moves the calendar back one month.
        for (int i = 0; i < monthsBack; i++) tap(dt.findViewById(R.id.iv_arrow_left));
        repeat(main, dt, radio, endPlusDays);
        // The date popup is confirmed before sending, so the add popup holds the chosen date and
        // repeat when the task is saved.
        tap(dt.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_send));
    }

    static List<String> dates(List<TaskRepeatModel> rows) {
        List<String> out = new ArrayList<>();
        for (TaskRepeatModel r : rows) out.add(r.getRepeatDate());
        // Sorting strings puts yyyy-MM-dd dates in calendar order, so a comparison does not depend
        // on how the table returns its rows.
        Collections.sort(out);
        return out;
    }

    static List<TaskRepeatModel> occurrences() {
        // Every stored occurrence row, across all tasks.
        return TaskRepeatDao.getInstance().getDaoUtils().queryAll();
    }

    TaskDetailActivity openDetail(int row) {
        RecyclerView rv = home.mTaskPages.get(home.currPage).getRecyclerView();
        // Lays the list out first, so the row child exists before it is tapped.
        rows();
        tap(rv.getChildAt(row));
        // Robolectric records the started activity without creating it. The intent is kept in
        // detailIntent for back and used to build the detail screen here.
        detailIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TaskDetailActivity.class, detailIntent).setup().get();
    }

    /**
     * Intent of the last detail screen opened by openDetail. back hands it to MainActivity as the
     * request the result answers.
     */
    Intent detailIntent;

    /** Hands the detail screen's result back to MainActivity, as finishing it does. */
    void back(TaskDetailActivity detail) {
        // The detail screen must already have called finish, from save or delete, before its
        // result is handed back.
        assertTrue(detail.isFinishing());
        // Delivers the detail's result code and intent to MainActivity's result handling, as the
        // platform would when the screen closes.
        shadowOf(main).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
    }

    @Test
    public void addSingleDayTask() throws Exception {
        AddBottomPop add = openAdd("");
        // Sending with an empty name must store nothing and must leave this same popup on top.
        tap(add.findViewById(R.id.ly_send));
        assertEquals("empty name refused", 0, TaskInfoDao.getInstance().getDaoUtils().queryAll().size());
        assertSame(add, pop(main, AddBottomPop.class));

        ((EditText) add.findViewById(R.id.et_task)).setText("买菜");
        ((EditText) add.findViewById(R.id.et_remark)).setText("两斤");
        // a photo from the album
        tap(add.findViewById(R.id.ly_photo));
        // The first child of the photo list is the one tapped to add a photo. Once a photo is
        // added, the list has two children.
        tap(laidOut(add.findViewById(R.id.rv)).getChildAt(0));
        choose(main, "相册选择");
        // The album choice starts an activity for a result. A 3-byte file is written and returned
        // as its data Uri.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        File image = new File(main.getFilesDir(), "shop.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        assertEquals(2, laidOut(add.findViewById(R.id.rv)).getChildCount());
        add.setRingData(new Intent()); // the ringtone picker's silent choice
        assertEquals("无", text(add, R.id.tv_ring));
        tap(add.findViewById(R.id.ly_calendar));
        DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
        tap(dt.findViewById(R.id.ly_remind));
        // Confirming with no box checked shows 无 and writes no reminder row, as the asserts below
        // check.
        tap(pop(main, RemindCenterPop.class).findViewById(R.id.tv_confirm)); // nothing checked
        assertEquals("无", ((TextView) dt.findViewById(R.id.tv_remind)).getText().toString());
        tap(dt.findViewById(R.id.tv_confirm));
        assertEquals("今天", ((TextView) add.findViewById(R.id.tv_calendar)).getText().toString());
        tap(add.findViewById(R.id.ly_send));
        List<TaskInfoModel> tasks = TaskInfoDao.getInstance().getDaoUtils().queryAll();
        assertEquals(1, tasks.size());
        assertEquals("两斤", tasks.get(0).getRemark());
        List<String> photos = JSON.parseArray(tasks.get(0).getLocalImgJson(), String.class);
        assertEquals(1, photos.size());
        // The stored path must name a file of the same 3 bytes, so the photo was saved where the
        // JSON entry points.
        assertEquals(3, new File(photos.get(0)).length());
        // A task with no repeat gets exactly one occurrence row, dated today.
        assertEquals(Arrays.asList(day(0)), dates(occurrences()));
        assertEquals(0, TaskRemindDao.getInstance().getDaoUtils().queryAll().size());
        assertEquals("[买菜|今天]", rows().toString());
        assertEquals(View.GONE, home.mTaskPages.get(0).getLyNodata().getVisibility());
    }

    @Test
    public void repeatingTasksWriteOneOccurrencePerDate() {
        // 每天 for a week, reminded a day ahead at 09:00: one reminder row; level Ⅱ, type 个人
        home.mViewPager.setCurrentItem(2); // 个人 already loaded (empty) before the add
        // The page is visited once before the add. The later check on page 2 then covers a page
        // that was already loaded rather than one built fresh.
        idle();
        home.mViewPager.setCurrentItem(0);
        idle();
        AddBottomPop add = openAdd("跑步");
        tap(add.findViewById(R.id.ly_level));
        LevelSelectBottomPop lp = pop(main, LevelSelectBottomPop.class);
        // The second level row and, below, the second type row. The asserts read these as level 2
        // and the type code of page 2.
        tap(laidOut(lp.findViewById(R.id.rv)).getChildAt(1));
        tap(lp.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_type));
        TypeSelectBottomPop tp = pop(main, TypeSelectBottomPop.class);
        tap(laidOut(tp.findViewById(R.id.rv)).getChildAt(1));
        tap(tp.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_calendar));
        DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
        tap(dt.findViewById(R.id.ly_remind));
        RemindCenterPop rp = pop(main, RemindCenterPop.class);
        // cb_1 gives the "提前1天(09:00)" text and a stored remindEnum of 1.
        tap(rp.findViewById(R.id.cb_1));
        tap(rp.findViewById(R.id.tv_confirm));
        assertEquals("提前1天(09:00)", ((TextView) dt.findViewById(R.id.tv_remind)).getText().toString());
        repeat(main, dt, R.id.rb_everyday, 6);
        tap(dt.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_send));
        // With every day chosen and the end 6 days out, today plus six days gives seven
        // occurrences.
        assertEquals(Arrays.asList(day(0), day(1), day(2), day(3), day(4), day(5), day(6)), dates(occurrences()));
        List<TaskRemindModel> reminds = TaskRemindDao.getInstance().getDaoUtils().queryAll();
        assertEquals(1, reminds.size());
        assertEquals(1, reminds.get(0).getRemindEnum());
        assertEquals("[跑步|今天]", rows().toString());
        String personal = home.mTaskPages.get(2).getTypeCode();
        // Joins the int level and the type code into one string, such as "2" followed by page 2's
        // code. The same pair must appear on the task row and on every occurrence.
        assertEquals(2 + personal, TaskInfoDao.getInstance().getDaoUtils().queryAll().get(0).getLevel()
                + TaskInfoDao.getInstance().getDaoUtils().queryAll().get(0).getTypeCode());
        for (TaskRepeatModel r : occurrences()) assertEquals(2 + personal, r.getLevel() + r.getTypeCode());
        home.mViewPager.setCurrentItem(2);
        idle();
        assertEquals("[跑步|今天]", rows().toString());
        home.mViewPager.setCurrentItem(0);
        idle();
        // The filter is set while page 0 is shown; page 2 then shows the same task labelled 明天.
        filter("明天"); // a filter set on 所有 reaches 个人 too
        home.mViewPager.setCurrentItem(2);
        idle();
        assertEquals("[跑步|明天]", rows().toString());
        home.mViewPager.setCurrentItem(0);
        idle();

        // 每年 from 2023-01-01 up to a year from today: every 1 January
        Calendar now = Calendar.getInstance();
        // The number of left-arrow taps that reach January 2023, counting 12 per year plus the
        // 0-based month. In March 2025 this is 2 × 12 + 2 = 26.
        int back = (now.get(Calendar.YEAR) - 2023) * 12 + now.get(Calendar.MONTH);
        // Old occurrence rows are cleared, so only the new task's dates are compared.
        TaskRepeatDao.getInstance().getDaoUtils().deleteAll();
        addRepeating("年检", back, R.id.rb_year, 366);
        List<String> expected = new ArrayList<>();
        // One 1 January per year from 2023 to next year. With the end 366 days out, next year's 1
        // January is always inside the range.
        for (int y = 2023; y <= now.get(Calendar.YEAR) + 1; y++) expected.add(y + "-01-01");
        assertEquals(expected, dates(occurrences()));

        // 法定工作日 from 2023-01-01: Monday to Friday, less the 休 days, plus the 班 days
        TaskRepeatDao.getInstance().getDaoUtils().deleteAll();
        addRepeating("上班", back, R.id.rb_fading, null);
        List<String> got = dates(occurrences());
        assertEquals("2023-01-03", got.get(0)); // 01-01 Sunday, 01-02 Monday 休
        // 2023-01-28 and 01-29 fall on a weekend yet must appear (班 days). 01-20 is a plain Friday
        // and must appear too.
        assertTrue(got.contains("2023-01-20") && got.contains("2023-01-28") && got.contains("2023-01-29"));
        // 01-23 and 10-06 are weekdays that must be missing (休 days), and 01-21 is an ordinary
        // Saturday.
        assertFalse(got.contains("2023-01-23") || got.contains("2023-01-21") || got.contains("2023-10-06"));
        // With no end set, the last generated date must not pass the date six months from now.
        // This is compared as text, which works for the yyyy-MM-dd form.
        assertTrue(got.get(got.size() - 1).compareTo(DateUtils.getAfterMonth(new Date(), 6)) <= 0);
    }

    void filter(String label) {
        // The title's date selector opens a ListPopupView, and the row whose text equals label is
        // tapped.
        tap(main.findViewById(R.id.ly_titile_date_select));
        choose(main, label);
    }

    SmartRefreshLayout refreshLayout() {
        // Each page's root view is its SmartRefreshLayout. The cast fails if a page was given
        // another view.
        return (SmartRefreshLayout) home.mTaskPages.get(home.currPage).getView();
    }

    /** A pull-up on the page's list, let go. */
    void loadMore() {
        refreshLayout().autoLoadMore();
        // Lets two seconds of looper time pass, far more than idle, before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void homeListPagesFiltersAndLoadsMore() {
        List<String> titles = new ArrayList<>();
        for (TaskPage page : home.mTaskPages) titles.add(page.getTypeName());
        // Page 0 is 所有, followed by one page per stored type in this order.
        assertEquals(Arrays.asList("所有", "工作", "个人", "学习"), titles);
        assertEquals(View.VISIBLE, home.mTaskPages.get(0).getLyNodata().getVisibility());

        // Every day for 39 days, so the list has more rows than one page holds.
        addRepeating("打卡", 0, R.id.rb_everyday, 38); // 39 days from today
        assertEquals("[打卡|今天]", rows().toString());
        filter("明天");
        // The stored date filter for 明天 is 1.
        assertEquals(1, MyPreference.getInstance(main).getCurrDate());
        assertEquals("明天", ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("[打卡|明天]", rows().toString());

        filter("全部");
        // The first page holds 15 rows, with day(14) as its last.
        assertEquals(15, rows().size());
        assertEquals("打卡|" + day(14), rows().get(14));
        loadMore();
        // Each load-more appends up to 15 rows: 15, then 30, then 39 once the last 9 are added.
        assertEquals(30, rows().size());
        loadMore();
        List<String> all = rows();
        assertEquals(39, all.size());
        // All 39 rows differ, so loading more adds no duplicates. The page model holds the same 39
        // occurrences.
        assertEquals(39, new java.util.HashSet<>(all).size());
        assertEquals(39, home.mTaskPages.get(0).getTaskRepeatModels().size());
        assertEquals("打卡|" + day(38), all.get(38));
        refreshLayout().autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh starts again from the first 15 rows.
        assertEquals(15, rows().size());
        // a new filter after loading more starts again from its first page
        loadMore();
        filter("本月");
        Calendar now = Calendar.getInstance();
        // Days left in the month, counting today. On the 20th of a 31-day month this is 31 − 20 +
        // 1 = 12, so 12 rows are shown; otherwise at most 15.
        int left = now.getActualMaximum(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH) + 1;
        assertEquals(Math.min(15, left), rows().size());
        assertEquals("打卡|今天", rows().get(0));

        // the filter is kept for the next start
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals("本月", ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(Math.min(15, left), rows().size());

        // a type added elsewhere (on 学习, the last page): the pages are rebuilt and shown
        home.mViewPager.setCurrentItem(3);
        idle();
        // Inserts a new type straight into the table. setTypeChange then marks the types as
        // changed, so the next resume rebuilds the pages.
        TaskTypeDao.getInstance().getDaoUtils().insert(new TaskTypeModel(null, "健身", "JS", "#ff112233", 3, null, null, 0, new Date()));
        MyPreference.getInstance(main).setTypeChange(true);
        controller.pause().resume();
        idle();
        // The rebuild appends the new type as a fifth page and shows it as the current item.
        assertEquals(5, home.mTaskPages.size());
        assertEquals("健身", home.mTaskPages.get(4).getTypeName());
        assertEquals(4, home.mViewPager.getCurrentItem());
        home.mViewPager.setCurrentItem(3);
        idle();
        // After moving back to page 3, the views of pages 3 and 4 are both attached to the
        // ViewPager.
        for (int i = 3; i <= 4; i++) assertSame(home.mViewPager, home.mTaskPages.get(i).getView().getParent());
        // every type deleted: the one page left is shown loaded
        TaskTypeDao.getInstance().getDaoUtils().deleteAll();
        MyPreference.getInstance(main).setTypeChange(true);
        controller.pause().resume();
        idle();
        assertEquals(1, home.mTaskPages.size());
        assertEquals(Math.min(15, left), rows().size());
    }

    @Test
    public void newPageListShownOnNotify() {
        // A copy is changed here, so home.mTaskPages keeps the old page 0 and only the adapter
        // gets the new list.
        List<TaskPage> pages = new ArrayList<>(home.mTaskPages);
        TaskPage fresh = new TaskPage();
        fresh.setView(new android.widget.FrameLayout(main));
        pages.set(0, fresh);
        home.mHomePagerAdapter.setmPageList(pages);
        home.mHomePagerAdapter.notifyDataSetChanged();
        idle();
        // After the notify, the new page's view is attached and the replaced page's view is
        // detached.
        assertSame(home.mViewPager, fresh.getView().getParent());
        assertEquals(null, home.mTaskPages.get(0).getView().getParent());
    }

    @Test
    public void completeAndUncompleteFromList() {
        tap(openAdd("洗衣").findViewById(R.id.ly_send));
        // Each rows call lays the list out again, so the row views read below reflect the latest
        // status.
        rows();
        View row = home.mTaskPages.get(0).getRecyclerView().getChildAt(0);
        // The round button toggles the occurrence's status to 1 and strikes the name through. A
        // second tap sets the status back to 0 and removes the strike.
        tap(row.findViewById(R.id.iv_radio));
        assertEquals(1, occurrences().get(0).getStatus());
        rows();
        TextView name = home.mTaskPages.get(0).getRecyclerView().getChildAt(0).findViewById(R.id.tv_task);
        assertTrue((name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        tap(home.mTaskPages.get(0).getRecyclerView().getChildAt(0).findViewById(R.id.iv_radio));
        assertEquals(0, occurrences().get(0).getStatus());
        rows();
        name = home.mTaskPages.get(0).getRecyclerView().getChildAt(0).findViewById(R.id.tv_task);
        assertEquals(0, name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    static String text(View root, int id) {
        // Text of the TextView with that id under root. It fails with a ClassCastException if the
        // view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void periodTaskAddedAndMadeAllDayRepeating() {
        AddBottomPop add = openAdd("会议");
        tap(add.findViewById(R.id.ly_calendar));
        DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
        // The period tab defaults to the hour after the current one, ending an hour later. The
        // on-time reminder is closed so no reminder is stored.
        tap(dt.findViewById(R.id.ly_period));
        tap(dt.findViewById(R.id.iv_remind_close)); // no on-time reminder
        tap(dt.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_send));
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        TaskInfoModel task = TaskInfoDao.getInstance().getDaoUtils().queryAll().get(0);
        assertEquals(1, task.getDateType());
        assertEquals("0", task.getIsAllDay());
        // Times are stored without zero padding and wrap past midnight. At hour 14 the stored
        // value reads "15:0~16:0", while the row below shows "今天 15:00~16:00".
        assertEquals((h + 1) % 24 + ":0~" + (h + 2) % 24 + ":0", task.getTime() + "~" + task.getEndTime());
        assertEquals(day(0) + day(0), task.getSelectStartDate() + task.getSelectEndDate());
        assertEquals(String.format("[会议|今天 %02d:00~%02d:00]", (h + 1) % 24, (h + 2) % 24), rows().toString());

        // edit: all day, every day for three days (its start date comes from the period)
        TaskDetailActivity detail = openDetail(0);
        ((Switch) detail.findViewById(R.id.sw)).setChecked(true);
        // The detail screen's content view serves as the owner, because its repeat and end rows
        // sit directly in the activity layout.
        repeat(detail, detail.findViewById(android.R.id.content), R.id.rb_everyday, 2);
        tap(detail.findViewById(R.id.btn_save));
        // Saving finishes the screen with result code 2, and deleting uses 1. MainActivity
        // receives the code through back.
        assertEquals(2, shadowOf(detail).getResultCode());
        task = TaskInfoDao.getInstance().getDaoUtils().queryAll().get(0);
        assertEquals("1", task.getIsAllDay());
        // Switched to all day, the task gets an end date equal to its start, and three daily
        // occurrences from today.
        assertEquals(day(0), task.getSelectEndDate());
        assertEquals(Arrays.asList(day(0), day(1), day(2)), dates(occurrences()));
        back(detail);
        assertEquals("[会议|今天]", rows().toString());
    }

    @Test
    public void editAndSaveInDetail() {
        // Showing every date keeps the task visible in the list once its date moves to next month.
        filter("全部");
        tap(openAdd("读书").findViewById(R.id.ly_send));
        TaskDetailActivity detail = openDetail(0);
        // reminders: confirming with nothing checked, then 当天
        tap(detail.findViewById(R.id.ly_remind));
        // As in the add popup, confirming with nothing checked gives 无. cb_0 then gives
        // "当天(09:00)" and a stored remindEnum of 0.
        tap(pop(detail, RemindCenterPop.class).findViewById(R.id.tv_confirm));
        assertEquals("无", text(detail.findViewById(android.R.id.content), R.id.tv_remind));
        tap(detail.findViewById(R.id.ly_remind));
        tap(pop(detail, RemindCenterPop.class).findViewById(R.id.cb_0));
        tap(pop(detail, RemindCenterPop.class).findViewById(R.id.tv_confirm));
        assertEquals("当天(09:00)", text(detail.findViewById(android.R.id.content), R.id.tv_remind));
        // the date: the calendar turned to next month gives its 1st
        tap(detail.findViewById(R.id.ly_select_date));
        TaskDetailDateSelectCenterPop datePop = pop(detail, TaskDetailDateSelectCenterPop.class);
        tap(datePop.findViewById(R.id.iv_arrow_right));
        tap(datePop.findViewById(R.id.tv_confirm));
        Calendar c = Calendar.getInstance();
        // Builds the 1st of next month. The day is set to 1 before adding a month, so a 31st never
        // rolls over two months.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        String first = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        tap(detail.findViewById(R.id.ly_type));
        choose(detail, "工作");
        ((EditText) detail.findViewById(R.id.et_remark)).setText("第三章");
        // The status change is written at once, before save is tapped.
        tap(detail.findViewById(R.id.iv_radio));
        assertEquals("done at once", 1, occurrences().get(0).getStatus());
        tap(detail.findViewById(R.id.btn_save));

        assertEquals(2, shadowOf(detail).getResultCode());
        TaskInfoModel task = TaskInfoDao.getInstance().getDaoUtils().queryAll().get(0);
        String work = home.mTaskPages.get(1).getTypeCode();
        assertEquals(first + "|" + work + "|第三章", task.getSelectStartDate() + "|" + task.getTypeCode() + "|" + task.getRemark());
        List<TaskRepeatModel> occ = occurrences();
        assertEquals(1, occ.size());
        assertEquals(first + "|" + work, occ.get(0).getRepeatDate() + "|" + occ.get(0).getTypeCode());
        List<TaskRemindModel> reminds = TaskRemindDao.getInstance().getDaoUtils().queryAll();
        assertEquals(1, reminds.size());
        assertEquals(0, reminds.get(0).getRemindEnum());

        back(detail);
        // The day label comes from DateUtils.getDayFlag for the new date. The task shows both on
        // 所有 and on the 工作 page.
        assertEquals("[读书|" + DateUtils.getDayFlag(first) + "]", rows().toString());
        home.mViewPager.setCurrentItem(1);
        idle();
        assertEquals("[读书|" + DateUtils.getDayFlag(first) + "]", rows().toString());
    }

    @Test
    public void deleteInDetail() {
        AddBottomPop add = openAdd("旧事");
        tap(add.findViewById(R.id.ly_calendar));
        DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
        tap(dt.findViewById(R.id.ly_remind));
        tap(pop(main, RemindCenterPop.class).findViewById(R.id.cb_1));
        tap(pop(main, RemindCenterPop.class).findViewById(R.id.tv_confirm));
        tap(dt.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_send));
        assertEquals(1, TaskRemindDao.getInstance().getDaoUtils().queryAll().size());

        // saved as stored: its reminder time; the ring closed is gone
        rows();
        // The stored task is edited behind the screen's back. The detail must show the stored
        // time, zero-padded as 08:30, with the reminder text.
        TaskInfoModel task = home.mTaskPages.get(0).getTaskRepeatModels().get(0).getTaskInfoModel();
        task.setTime("8:30");
        task.setRingName("钟声");
        TaskInfoDao.getInstance().getDaoUtils().update(task);
        TaskDetailActivity detail = openDetail(0);
        assertEquals("提前1天(08:30)", text(detail.findViewById(android.R.id.content), R.id.tv_remind));
        // Closing the ring and saving clears the ring name but keeps the stored time "8:30".
        tap(detail.findViewById(R.id.iv_ring_close));
        tap(detail.findViewById(R.id.btn_save));
        task = TaskInfoDao.getInstance().getDaoUtils().queryAll().get(0);
        assertEquals("8:30|null", task.getTime() + "|" + task.getRingName());
        back(detail);
        // 无 picked, then saved: no reminder row
        detail = openDetail(0);
        tap(detail.findViewById(R.id.ly_remind));
        // cb is the 无 choice; saving with it removes every reminder row.
        tap(pop(detail, RemindCenterPop.class).findViewById(R.id.cb));
        tap(pop(detail, RemindCenterPop.class).findViewById(R.id.tv_confirm));
        tap(detail.findViewById(R.id.btn_save));
        assertEquals(0, TaskRemindDao.getInstance().getDaoUtils().queryAll().size());
        back(detail);
        // a stored 无 row stays chosen when the popup is cancelled
        TaskRemindModel none = new TaskRemindModel();
        none.setTaskId(task.getId());
        // A stored remindEnum of -1 stands for the 无 choice. Checking cb_1 and then cancelling
        // must leave cb checked when the popup reopens.
        none.setRemindEnum(-1);
        TaskRemindDao.getInstance().getDaoUtils().insert(none);
        detail = openDetail(0);
        tap(detail.findViewById(R.id.ly_remind));
        tap(pop(detail, RemindCenterPop.class).findViewById(R.id.cb_1));
        tap(pop(detail, RemindCenterPop.class).findViewById(R.id.tv_cancel));
        tap(detail.findViewById(R.id.ly_remind));
        assertTrue(((CheckBox) pop(detail, RemindCenterPop.class).findViewById(R.id.cb)).isChecked());

        tap(detail.findViewById(R.id.btn_del));
        // Delete finishes with result code 1. It removes the task along with its reminder and
        // occurrence rows, and the list then shows its empty view.
        assertEquals(1, shadowOf(detail).getResultCode());
        assertEquals(0, TaskInfoDao.getInstance().getDaoUtils().queryAll().size());
        assertEquals(0, TaskRemindDao.getInstance().getDaoUtils().queryAll().size());
        assertEquals(0, occurrences().size());
        back(detail);
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, home.mTaskPages.get(0).getLyNodata().getVisibility());
    }

    /** Opens the period tab and picks the 1st of next month as its date. */
    DateTimeBottomPop periodNextMonth(AddBottomPop add) {
        tap(add.findViewById(R.id.ly_calendar));
        DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
        tap(dt.findViewById(R.id.ly_period));
        // The range picker is opened and confirmed after one right-arrow tap, which gives the 1st
        // of next month.
        tap(dt.findViewById(R.id.ly_period_date));
        DateSelectCenterPop dp = pop(main, DateSelectCenterPop.class);
        tap(dp.findViewById(R.id.iv_arrow_right));
        tap(dp.findViewById(R.id.tv_confirm));
        return dt;
    }

    static void wheel(View pop, int hour, int minute) {
        TimeEntity t = new TimeEntity();
        // The time wheel is preset, and the popup's confirm then reads this value as the picked
        // time.
        t.setHour(hour);
        t.setMinute(minute);
        ((TimeWheelLayout) pop.findViewById(R.id.timeWheel)).setDefaultValue(t);
    }

    @Test
    public void periodDatesAndTimesAsPicked() {
        filter("全部");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        String first = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // timed: start then end picked on the wheel; a repeat set, then closed
        AddBottomPop add = openAdd("出差");
        DateTimeBottomPop dt = periodNextMonth(add);
        tap(dt.findViewById(R.id.ly_period_time));
        PeriodTimeSelectCenterPop pp = pop(main, PeriodTimeSelectCenterPop.class);
        wheel(pp, 2, 30);
        // ly_end switches the picker to the end time, so the second wheel value sets the end and
        // not the start.
        tap(pp.findViewById(R.id.ly_end));
        wheel(pp, 23, 45);
        tap(pp.findViewById(R.id.tv_confirm));
        repeat(main, dt, R.id.rb_everyday, null);
        // Closing the repeat stores repeatEnum 0 and a single occurrence on the picked date.
        tap(dt.findViewById(R.id.iv_repeat_close));
        tap(dt.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_send));
        TaskInfoModel task = TaskInfoDao.getInstance().getDaoUtils().queryAll().get(0);
        // Times are stored as picked, without zero padding, as in "2:30".
        assertEquals("2:30~23:45|0", task.getTime() + "~" + task.getEndTime() + "|" + task.getRepeatEnum());
        assertEquals(Arrays.asList(first), dates(occurrences()));
        // made all day in the detail: one day, on its start
        TaskDetailActivity detail = openDetail(0);
        ((Switch) detail.findViewById(R.id.sw)).setChecked(true);
        tap(detail.findViewById(R.id.btn_save));
        task = TaskInfoDao.getInstance().getDaoUtils().queryAll().get(0);
        // Made all day in the detail, the task spans a single day with start and end both on its
        // start date.
        assertEquals(first + first, task.getSelectStartDate() + task.getSelectEndDate());
        back(detail);

        // all day: the range picker confirmed untouched keeps the start shown; a single date
        add = openAdd("旅行");
        dt = periodNextMonth(add);
        ((Switch) dt.findViewById(R.id.sw)).setChecked(true);
        tap(dt.findViewById(R.id.ly_period_date));
        tap(pop(main, DateSelectCenterPop.class).findViewById(R.id.tv_confirm));
        // Confirming the untouched range picker keeps the picked start, shown in the MMdd Chinese
        // format.
        assertTrue(text(dt, R.id.tv_period_date_value).startsWith(DateUtils.SDF_MMdd_CHINESE.format(c.getTime())));
        // c moves from the 1st to the 15th of next month. The month passed below is 1-based, so
        // Calendar's 0-based month is raised by one.
        c.add(Calendar.DATE, 14);
        dt.onDateSelectConfirm(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 15, 0, 0, 0);
        tap(dt.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_send));
        // The second task stored. Its start and end both become the 15th passed to
        // onDateSelectConfirm.
        task = TaskInfoDao.getInstance().getDaoUtils().queryAll().get(1);
        String mid = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        assertEquals(mid + mid, task.getSelectStartDate() + task.getSelectEndDate());
    }

    @Test
    public void reminderPopupClosedByBackKey() {
        TaskInfoModel task = new TaskInfoModel();
        task.setName("取快递");
        RemindDialog dialog = Robolectric.buildActivity(RemindDialog.class,
                new Intent(main, RemindDialog.class).putExtra("bean", (android.os.Parcelable) task)).setup().get();
        idle();
        // The back key released on the confirm popup must finish the whole dialog activity.
        pop(dialog, ConfirmPopupView.class).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isFinishing());
    }

    /** At 23:40 the next-hour defaults are 0 and 1 o'clock, not 24 and 25. */
    @Test
    public void lateEveningDefaultsStayOnTheClock() {
        TimeZone saved = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int day = 24 * 3600000;
        // The offset that makes local time 23:40: the target minute of day minus the current UTC
        // minute, in ms. At 08:15 UTC this is (1420 − 495) × 60000 = 55,500,000.
        int offset = (23 * 60 + 40) * 60000 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)) * 60000;
        // Keeps the offset within half a day either side. The example above becomes 55,500,000 −
        // 86,400,000 = −30,900,000 (−8 h 35 m), so 08:15 UTC reads as 23:40 local.
        offset = offset > day / 2 ? offset - day : offset < -day / 2 ? offset + day : offset;
        TimeZone.setDefault(new SimpleTimeZone(offset, "late"));
        try {
            AddBottomPop add = openAdd("夜");
            tap(add.findViewById(R.id.ly_calendar));
            DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
            tap(dt.findViewById(R.id.ly_time));
            // The time popup confirmed untouched gives 00:10, half an hour past 23:40, and the
            // period tab shows 0点-1点. Opening its picker must still show the popup.
            tap(pop(main, TimeSelectV2CenterPop.class).findViewById(R.id.tv_confirm));
            assertEquals("00:10", text(dt, R.id.tv_time));
            tap(dt.findViewById(R.id.ly_period));
            assertEquals("0点-1点", text(dt, R.id.tv_period_time_value));
            tap(dt.findViewById(R.id.ly_period_time));
            pop(main, PeriodTimeSelectCenterPop.class);
        } finally {
            // The saved default zone is restored even if an assert fails, so later tests run in
            // the usual zone.
            TimeZone.setDefault(saved);
        }
    }
}

package com.lorberio.tastinventory.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.TaskPage;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRemindDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.ui.home.pop.AddBottomPop;
import com.lorberio.tastinventory.ui.home.pop.DateTimeBottomPop;
import com.lorberio.tastinventory.ui.home.pop.EndRepeatSelectCenterPop;
import com.lorberio.tastinventory.ui.home.pop.RemindCenterPop;
import com.lorberio.tastinventory.ui.home.pop.RepeatCenterPop;
import com.lorberio.tastinventory.ui.home.pop.TimeSelectV2CenterPop;
import com.lorberio.tastinventory.util.DateUtils;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.lxj.xpopup.impl.ListPopupView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tasks on the running app: the home list, AddBottomPop, TaskDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    MainActivity main;
    HomeFragment home;

    @Before
    public void start() {
        MyPreference p = MyPreference.getInstance(RuntimeEnvironment.getApplication());
        p.setAgree(true);
        p.setLogin(true);
        p.setUid(7);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    /** The topmost popup of that class over the activity's content. */
    static <T extends View> T pop(Activity a, Class<T> cls) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (cls.isInstance(content.getChildAt(i))) return cls.cast(content.getChildAt(i));
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    AddBottomPop openAdd(String name) {
        View fab = main.findViewById(R.id.iv_add);
        long t = SystemClock.uptimeMillis();
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        AddBottomPop add = pop(main, AddBottomPop.class);
        ((EditText) add.findViewById(R.id.et_task)).setText(name);
        return add;
    }

    /** Texts of the rows the current home page shows. */
    List<String> rows() {
        RecyclerView rv = home.mTaskPages.get(home.currPage).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.tv_task)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_time)).getText());
        }
        return out;
    }

    /** The TextView under root whose trimmed text is text, tapped. */
    static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            tap(root);
            throw new Found();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    static class Found extends RuntimeException {
    }

    static void choose(Activity a, String text) {
        try {
            tapText(pop(a, ListPopupView.class), text);
            throw new AssertionError("no row " + text);
        } catch (Found done) {
            // tapped
        }
    }

    static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Picks a repeat (radio id) and, when endPlusDays is not null, an end of repeat that far from today. */
    static void repeat(Activity a, View owner, int radio, Integer endPlusDays) {
        tap(owner.findViewById(R.id.ly_repeat));
        RepeatCenterPop rp = pop(a, RepeatCenterPop.class);
        tap(rp.findViewById(radio));
        tap(rp.findViewById(R.id.tv_confirm));
        if (endPlusDays != null) {
            tap(owner.findViewById(R.id.ly_end_repeat));
            EndRepeatSelectCenterPop ep = pop(a, EndRepeatSelectCenterPop.class);
            String[] ymd = day(endPlusDays).split("-");
            DateEntity end = new DateEntity();
            end.setYear(Integer.parseInt(ymd[0]));
            end.setMonth(Integer.parseInt(ymd[1]));
            end.setDay(Integer.parseInt(ymd[2]));
            ((DateWheelLayout) ep.findViewById(R.id.dateWheel)).setDefaultValue(end);
            tap(ep.findViewById(R.id.tv_confirm));
        }
    }

    /** Adds a task through AddBottomPop and DateTimeBottomPop: monthsBack turns the calendar back (to the 1st). */
    void addRepeating(String name, int monthsBack, int radio, Integer endPlusDays) {
        AddBottomPop add = openAdd(name);
        tap(add.findViewById(R.id.ly_calendar));
        DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
        for (int i = 0; i < monthsBack; i++) tap(dt.findViewById(R.id.iv_arrow_left));
        repeat(main, dt, radio, endPlusDays);
        tap(dt.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_send));
    }

    static List<String> dates(List<TaskRepeatModel> rows) {
        List<String> out = new ArrayList<>();
        for (TaskRepeatModel r : rows) out.add(r.getRepeatDate());
        Collections.sort(out);
        return out;
    }

    static List<TaskRepeatModel> occurrences() {
        return TaskRepeatDao.getInstance().getDaoUtils().queryAll();
    }

    TaskDetailActivity openDetail(int row) {
        RecyclerView rv = home.mTaskPages.get(home.currPage).getRecyclerView();
        rows();
        tap(rv.getChildAt(row));
        detailIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TaskDetailActivity.class, detailIntent).setup().get();
    }

    Intent detailIntent;

    /** Hands the detail screen's result back to MainActivity, as finishing it does. */
    void back(TaskDetailActivity detail) {
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idle();
    }

    @Test
    public void addSingleDayTask() {
        AddBottomPop add = openAdd("");
        tap(add.findViewById(R.id.ly_send));
        assertEquals("empty name refused", 0, TaskInfoDao.getInstance().getDaoUtils().queryAll().size());
        assertSame(add, pop(main, AddBottomPop.class));

        ((EditText) add.findViewById(R.id.et_task)).setText("买菜");
        ((EditText) add.findViewById(R.id.et_remark)).setText("两斤");
        tap(add.findViewById(R.id.ly_calendar));
        DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
        tap(dt.findViewById(R.id.ly_remind));
        tap(pop(main, RemindCenterPop.class).findViewById(R.id.tv_confirm)); // nothing checked
        assertEquals("无", ((TextView) dt.findViewById(R.id.tv_remind)).getText().toString());
        tap(dt.findViewById(R.id.tv_confirm));
        assertEquals("今天", ((TextView) add.findViewById(R.id.tv_calendar)).getText().toString());
        tap(add.findViewById(R.id.ly_send));
        List<TaskInfoModel> tasks = TaskInfoDao.getInstance().getDaoUtils().queryAll();
        assertEquals(1, tasks.size());
        assertEquals("两斤", tasks.get(0).getRemark());
        assertEquals(Arrays.asList(day(0)), dates(occurrences()));
        assertEquals(0, TaskRemindDao.getInstance().getDaoUtils().queryAll().size());
        assertEquals("[买菜|今天]", rows().toString());
        assertEquals(View.GONE, home.mTaskPages.get(0).getLyNodata().getVisibility());
    }

    @Test
    public void repeatingTasksWriteOneOccurrencePerDate() {
        // 每天 for a week, reminded a day ahead at 09:00: one reminder row
        AddBottomPop add = openAdd("跑步");
        tap(add.findViewById(R.id.ly_calendar));
        DateTimeBottomPop dt = pop(main, DateTimeBottomPop.class);
        tap(dt.findViewById(R.id.ly_remind));
        RemindCenterPop rp = pop(main, RemindCenterPop.class);
        tap(rp.findViewById(R.id.cb_1));
        tap(rp.findViewById(R.id.tv_confirm));
        assertEquals("提前1天(09:00)", ((TextView) dt.findViewById(R.id.tv_remind)).getText().toString());
        repeat(main, dt, R.id.rb_everyday, 6);
        tap(dt.findViewById(R.id.tv_confirm));
        tap(add.findViewById(R.id.ly_send));
        assertEquals(Arrays.asList(day(0), day(1), day(2), day(3), day(4), day(5), day(6)), dates(occurrences()));
        List<TaskRemindModel> reminds = TaskRemindDao.getInstance().getDaoUtils().queryAll();
        assertEquals(1, reminds.size());
        assertEquals(1, reminds.get(0).getRemindEnum());
        assertEquals("[跑步|今天]", rows().toString());

        // 每年 from 2023-01-01 up to a year from today: every 1 January
        Calendar now = Calendar.getInstance();
        int back = (now.get(Calendar.YEAR) - 2023) * 12 + now.get(Calendar.MONTH);
        TaskRepeatDao.getInstance().getDaoUtils().deleteAll();
        addRepeating("年检", back, R.id.rb_year, 366);
        List<String> expected = new ArrayList<>();
        for (int y = 2023; y <= now.get(Calendar.YEAR) + 1; y++) expected.add(y + "-01-01");
        assertEquals(expected, dates(occurrences()));

        // 法定工作日 from 2023-01-01: Monday to Friday, less the 休 days, plus the 班 days
        TaskRepeatDao.getInstance().getDaoUtils().deleteAll();
        addRepeating("上班", back, R.id.rb_fading, null);
        List<String> got = dates(occurrences());
        assertEquals("2023-01-03", got.get(0)); // 01-01 Sunday, 01-02 Monday 休
        assertTrue(got.contains("2023-01-20") && got.contains("2023-01-28") && got.contains("2023-01-29"));
        assertFalse(got.contains("2023-01-23") || got.contains("2023-01-21") || got.contains("2023-10-06"));
        assertTrue(got.get(got.size() - 1).compareTo(DateUtils.getAfterMonth(new Date(), 6)) <= 0);
    }
}

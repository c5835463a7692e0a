/*
 * Exercises task types in TypeActivity and the home tab titles that follow them. Each test logs in
 * through Seed, keeps MainActivity's controller, and opens TypeActivity on top of it. rows reads
 * the names in TypeActivity's list, while homeTitles pauses and resumes MainActivity and then
 * walks its indicator for SimplePagerTitleView texts. add drives the add dialog, and typeChanged
 * reads MyPreference's type-changed flag. The test covers refused names, adding, deleting through
 * a row's swipe menu, and sort values after adding and dragging, checked against the task_type
 * table.
 */
package com.lorberio.tastinventory.ui.slide;

import static com.lorberio.tastinventory.ui.calendar.Seed.click;
import static com.lorberio.tastinventory.ui.calendar.Seed.idle;
import static com.lorberio.tastinventory.ui.calendar.Seed.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.calendar.Seed;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Task types (TypeActivity, TypeAddCenterPop) and the home pages that follow them. */
@RunWith(RobolectricTestRunner.class)
public class TypeActivityTest {
    /**
     * Kept as a controller, not as the activity, so the test can later pause and resume
     * MainActivity.
     */
    ActivityController<MainActivity> main;
    TypeActivity types;
    RecyclerView list;

    @Before
    public void start() throws IOException {
        Seed.login();
        // MainActivity is built first, so TypeActivity opens while the home screen already exists.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        types = Robolectric.buildActivity(TypeActivity.class).setup().get();
        idle();
        list = types.findViewById(R.id.rcv_select);
    }

    List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    /** The home tab's type titles after MainActivity comes back to the front. */
    List<String> homeTitles() {
        // The pause and resume give the home tab its chance to rebuild; the flag checks below show
        // the resume clears the type-changed flag.
        main.pause().resume();
        idle();
        List<String> titles = new ArrayList<>();
        collect(main.get().findViewById(R.id.magic_indicator6), titles);
        return titles;
    }

    static void collect(View v, List<String> titles) {
        // Titles are gathered depth-first, so they come out in view-tree order.
        if (v instanceof SimplePagerTitleView) {
            titles.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), titles);
        }
    }

    void add(String name) {
        // The dialog's views are looked up from the activity, so the dialog must be part of its
        // view tree.
        click(types.findViewById(R.id.ly_add));
        ((EditText) types.findViewById(R.id.et)).setText(name);
        click(types.findViewById(R.id.tv_confirm));
    }

    boolean typeChanged() {
        return MyPreference.getInstance(types).isTypeChange();
    }

    @Test
    public void addRefuseDeleteReorderAndTheHomePagesFollow() {
        // The home tab shows an extra first title in front of the three stored types.
        assertEquals(List.of("所有", "工作", "个人", "学习"), homeTitles());
        assertEquals(List.of("工作", "个人", "学习"), rows());

        add("");
        assertEquals("类别不能为空", ShadowToast.getTextOfLatestToast());
        // Cancel closes the dialog left open by the refused empty name.
        click(types.findViewById(R.id.tv_cancel));
        add("工作"); // taken name
        assertEquals("改类别已存在，请重新输入～", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts means the next check can't pass on the earlier toast of the same
        // text.
        ShadowToast.reset();
        add("gz"); // its code is 工作's code
        assertEquals("改类别已存在，请重新输入～", ShadowToast.getTextOfLatestToast());
        // Refused names leave the type-changed flag unset.
        assertFalse(typeChanged());
        add("运动");
        assertEquals(List.of("工作", "个人", "学习", "运动"), rows());
        // The three seeded types come first, so the new one gets sort 3.
        assertEquals(List.of("3"), sql("select sort from task_type where name = ?", "运动"));
        assertTrue(typeChanged());
        assertEquals(List.of("所有", "工作", "个人", "学习", "运动"), homeTitles());
        // Showing the home titles cleared the flag that the add had set.
        assertFalse(typeChanged());

        // 个人: the delete icon opens the row's swipe menu, its 移除 item removes the type
        View row = list.getChildAt(1);
        click(row.findViewById(R.id.img_delete));
        // The swipe menu's id is resolved by name through getIdentifier, not through an R field.
        int menu = types.getResources().getIdentifier("swipe_right", "id", types.getPackageName());
        click(((ViewGroup) row.findViewById(menu)).getChildAt(0));
        assertEquals(List.of("工作", "学习", "运动"), rows());
        // The type is deleted from task_type, not only hidden from the list.
        assertEquals(List.of(), sql("select name from task_type where name = ?", "个人"));
        assertEquals(List.of("所有", "工作", "学习", "运动"), homeTitles());

        // a new type sorts after the highest stored sort; a drag swaps the two rows' sorts
        add("读书");
        // After 个人 (sort 1) is removed, the stored sorts are 0, 2 and 3, so 读书 gets 3 + 1 = 4, not
        // the row count of 3.
        assertEquals(List.of("4"), sql("select sort from task_type where name = ?", "读书"));
        // With 工作, 学习, 运动, 读书 shown, index 2 is 运动, and its sort of 3 is swapped with 读书's 4,
        // leaving the set 0, 2, 3, 4.
        drag(2); // 运动 below 读书
        assertEquals(List.of("0", "2", "3", "4"), sql("select sort from task_type order by sort"));
        // 工作 (0) and 学习 (2) swap, which gives 学习 0, 工作 2, 读书 3 and 运动 4.
        drag(0); // 工作 below 学习
        assertEquals(List.of("学习", "工作", "读书", "运动"), rows());
        assertEquals(List.of("学习", "工作", "读书", "运动"), sql("select name from task_type order by sort"));
        assertEquals(List.of("所有", "学习", "工作", "读书", "运动"), homeTitles());
    }

    /** Long-presses the row at index and drags it one row down. */
    void drag(int index) {
        View row = list.getChildAt(index);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for a second of main-looper time lets the long-press start the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 1; i <= 6; i++) {
            // Six moves of 0.2 row height each carry the touch 1.2 rows down, which passes the
            // next row's middle.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + i * 20, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() * 0.2f, 0));
            idle();
        }
        // The release happens at the last move's point, so the drop lands one row lower.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.2f, 0));
        idle();
    }
}

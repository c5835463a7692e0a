/*
 * Drives the quadrant tab of MainActivity and QuadrantDetailActivity under Robolectric, on tasks
 * written through Seed after a Seed login before each test. seed spreads a level's tasks over
 * consecutive days and can mark every n-th one done. rows and more read a level list's shown task
 * names and its load-more footer, while pullUp and menu stand in for a pull-up gesture and the
 * toolbar popup. The tall screen qualifier lets every row be laid out as a child, since rows only
 * sees attached children. The first test covers tab paging of 10 rows, toggling and opening a row,
 * reloading on return and opening a level; the second covers detail paging of 15 rows, sharing,
 * the done filter and adding.
 */
package com.lorberio.tastinventory.ui.quadrant;

import static com.lorberio.tastinventory.ui.calendar.Seed.click;
import static com.lorberio.tastinventory.ui.calendar.Seed.idle;
import static com.lorberio.tastinventory.ui.calendar.Seed.sql;
import static com.lorberio.tastinventory.ui.calendar.Seed.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.ui.adapter.HomeTaskRvAdapter;
import com.lorberio.tastinventory.ui.calendar.Seed;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The quadrant tab (four levels, 10 a page) and one level's detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class QuadrantTest {
    /**
     * Taken once per test instance, so every date seeded in one test counts from the same day.
     */
    final LocalDate today = LocalDate.now();

    @Before
    public void login() throws IOException {
        // Runs before each test, so every task is seeded and every activity built for a logged-in
        // user.
        Seed.login();
    }

    /** count tasks of the level, named prefix + index, on consecutive days from today. */
    void seed(String prefix, int level, int count, int doneEvery) {
        for (int i = 0; i < count; i++) {
            // A status of 1 goes to each index that is a multiple of doneEvery, and 0 turns this
            // off; for count 17 and doneEvery 4, indexes 0, 4, 8, 12 and 16 are done, which is 5
            // of 17.
            Seed.task(prefix + i, today.plusDays(i).toString(), level, doneEvery > 0 && i % doneEvery == 0 ? 1 : 0);
        }
    }

    static List<String> rows(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_task);
            // Children whose name view isn't shown are skipped, so only rows with a shown name are
            // counted.
            if (name.isShown()) names.add(name.getText().toString());
        }
        return names;
    }

    static View more(RecyclerView rv) {
        // Only the last child is checked for the footer; a null result means no further page is
        // offered.
        View more = rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.tv_more);
        return more.getVisibility() == View.VISIBLE ? more : null;
    }

    @Test
    public void levelsShowTheirTasksAndLoadMoreKeepsTheRows() {
        // 11 level-1 tasks make a full first page plus one row, while level 2 fills exactly one
        // page and level 4 stays empty.
        seed("A", 1, 11, 0);
        seed("B", 2, 10, 0);
        seed("C", 3, 1, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.tab_four);
        // Lets the loads posted to the main looper finish before any row is read.
        idle();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // tab stays null if no QuadrantFragment is attached, and the next line would then
            // throw.
            if (f instanceof QuadrantFragment) tab = f.getView();
        }
        RecyclerView rv1 = tab.findViewById(R.id.rv_level1);
        RecyclerView rv2 = tab.findViewById(R.id.rv_level2);
        // Only the first page of 10 out of level 1's 11 tasks is shown.
        assertEquals(10, rows(rv1).size());
        assertEquals(List.of("C0"), rows(tab.findViewById(R.id.rv_level3)));
        // Level 4 has no tasks, so its no-data view shows.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_nodata4).getVisibility());

        click(more(rv1));
        // The second page holds just A10 and is appended, giving 11, after which the footer is
        // hidden.
        assertEquals(11, rows(rv1).size());
        assertEquals(null, more(rv1));
        // level 2 holds exactly one page: its next page is empty and the list stays
        click(more(rv2));
        assertEquals(View.VISIBLE, rv2.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_nodata2).getVisibility());
        assertEquals(10, rows(rv2).size());

        // toggle the 11th row of level 1 (from the second page), then open it
        click(rv1.getChildAt(10).findViewById(R.id.iv_radio));
        // A10 was seeded with status 0, so the radio click wrote 1 into its task_repeat row.
        assertEquals(List.of("1"), sql("select status from task_repeat where uuid = ?", "A10-r"));
        click(rv1.getChildAt(10));
        // The row click starts TaskDetailActivity and passes the row's model as the serializable
        // "bean" extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A10", ((TaskRepeatModel) detail.getSerializableExtra("bean")).getTaskInfoModel().getName());

        // coming back to the tab reloads the first pages instead of appending the second again
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.tab_home);
        nav.setSelectedItemId(R.id.tab_four);
        idle();
        // Both checks together show the first page was reloaded to 10 rows, with none of them
        // duplicated.
        assertEquals(10, rows(rv1).size());
        assertEquals(10, rows(rv1).stream().distinct().count());

        click(tab.findViewById(R.id.ly_2));
        Intent level = shadowOf(main).getNextStartedActivity();
        assertEquals(QuadrantDetailActivity.class.getName(), level.getComponent().getClassName());
        // The default of 0 makes a missing "type" extra fail the check instead of passing it.
        assertEquals(2, level.getIntExtra("type", 0));
    }

    @Test
    public void detailLoadsMoreFiltersSharesAndAddsWithoutRepeatingRows() throws Exception {
        seed("A", 1, 17, 4); // A0, A4, A8, A12, A16 done
        // A level-2 task that must not show up in level 1's detail list or its share text.
        seed("B", 2, 1, 0);
        QuadrantDetailActivity detail = Robolectric.buildActivity(QuadrantDetailActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        idle();
        RecyclerView rv = detail.findViewById(R.id.rv);
        assertEquals("重要紧急", ((TextView) detail.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The detail pages by 15, so 15 of the 17 level-1 rows come first.
        assertEquals(15, rv.getAdapter().getItemCount());
        pullUp(detail.findViewById(R.id.refreshLayout));
        // The pull-up loads the remaining 2 rows.
        assertEquals(17, rv.getAdapter().getItemCount());
        menu(detail, 1); // 分享: every row shown, both pages
        Intent share = shadowOf(detail).getNextStartedActivity();
        // The share intent is a chooser, and the send intent inside its EXTRA_INTENT carries the
        // text, one "- name" line per row.
        String text = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("- A0\n") && text.contains("- A16\n") && !text.contains("B0"));

        menu(detail, 0); // 隐藏已完成
        List<TaskRepeatModel> shown = ((HomeTaskRvAdapter) rv.getAdapter()).getmTaskRepeatModels();
        // Hiding done rows leaves 17 − 5 = 12, each with status 0.
        assertEquals(12, shown.size());
        assertTrue(shown.stream().allMatch(r -> r.getStatus() == 0));

        pullUp(detail.findViewById(R.id.refreshLayout)); // an empty second page
        // No rows follow the 12, and none of them is added a second time.
        assertEquals(12, rv.getAdapter().getItemCount());
        touch(detail.findViewById(R.id.iv_add), 10, 10);
        ViewGroup content = detail.findViewById(android.R.id.content);
        // The add popup is taken to be the last view added to the activity's content frame.
        View pop = content.getChildAt(content.getChildCount() - 1);
        ((EditText) pop.findViewById(R.id.et_task)).setText("New");
        click(pop.findViewById(R.id.ly_send));
        // The new task joins the shown list, giving 12 + 1 = 13.
        assertEquals(13, rv.getAdapter().getItemCount());
        // The task is saved under the level of the open detail screen, which is 1.
        assertEquals(List.of("1"), sql("select level from task_repeat where taskId = (select _id from task_info where name = ?)", "New"));

        menu(detail, 0); // 显示已完成
        // Showing done rows reloads from the first page: 15 of the now 18 level-1 rows, not all
        // 18.
        assertEquals(15, rv.getAdapter().getItemCount());
    }

    /** A pull-up on the list, let go. */
    static void pullUp(SmartRefreshLayout layout) {
        // Starts a load-more as if the list had been pulled up.
        layout.autoLoadMore();
        // Runs main-looper work due within two seconds, so the delayed load and the footer reset
        // finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the toolbar's more menu and picks an item. */
    static void menu(QuadrantDetailActivity detail, int item) {
        // The menu_edit action view opens a ListPopupWindow instead of a standard overflow menu.
        click(((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_edit).getActionView());
        ListPopupWindow pop = ShadowListPopupWindow.getLatestListPopupWindow();
        // Items are chosen by position; idle then lets the reload that follows the choice finish.
        pop.performItemClick(item);
        idle();
    }
}

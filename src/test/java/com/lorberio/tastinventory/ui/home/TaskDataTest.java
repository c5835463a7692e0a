/*
 * Robolectric tests of the task data layer: each task is saved through HomeFragment.onAddPopSave
 * with its reminders and occurrence dates, then read back with the greenDAO query builders, the
 * LiteOrm helpers and the type queries. startHome() builds MainActivity and keeps its
 * HomeFragment, which add() then uses; march() builds runs of zero-padded March 2024 dates. The
 * asserts fix how type codes, inclusive date ranges, level and status filters and paging by page
 * number and size pick rows.
 */
package com.lorberio.tastinventory.ui.home;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.ServerRule;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.bean.task.Remind;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.querybuilder.RemindQueryBuilder;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.db.greendao.querybuilder.TypeQueryBuilder;
import com.lorberio.tastinventory.db.liteorm.LiteTaskRepeatQueryBuilder;
import com.lorberio.tastinventory.db.liteorm.OrmDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data layer under the home screen: tasks saved as HomeFragment.onAddPopSave saves them, read
 * back through the query builders the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDataTest {
    /**
     * Local server for the app's start-up requests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private HomeFragment home;

    /**
     * The stored date filter is set before the activity is built, so the home list opens with that
     * filter.
     */
    private void startHome() {
        MyPreference.getInstance(RuntimeEnvironment.getApplication()).setCurrDate(4); // 全部
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) home = (HomeFragment) fragment;
        }
    }

    /** A task with reminders (minutes before) and its occurrence dates, saved through the fragment. */
    private TaskInfoModel add(String name, String typeCode, int level, int[] reminds, String... dates) {
        TaskInfoModel task = new TaskInfoModel();
        task.setName(name);
        task.setTypeCode(typeCode);
        task.setLevel(level);
        List<Remind> remindList = new ArrayList<>();
        // Each value is a reminder this many minutes before the task.
        for (int before : reminds) remindList.add(new Remind(before));
        List<TaskRepeatModel> repeats = new ArrayList<>();
        for (String date : dates) {
            TaskRepeatModel repeat = new TaskRepeatModel();
            repeat.setRepeatDate(date);
            repeats.add(repeat);
        }
        // Saving through the fragment stores the task, its reminders and one occurrence row for
        // each date, as the add popup does.
        home.onAddPopSave(task, remindList, null, repeats);
        return task;
    }

    /**
     * Inclusive on both ends and zero-padded: march(1, 16) gives the 16 dates 2024-03-01 to
     * 2024-03-16.
     */
    private static String[] march(int from, int to) {
        String[] dates = new String[to - from + 1];
        for (int d = from; d <= to; d++) dates[d - from] = String.format("2024-03-%02d", d);
        return dates;
    }

    private static List<String> dates(List<TaskRepeatModel> rows) {
        return rows.stream().map(TaskRepeatModel::getRepeatDate).collect(Collectors.toList());
    }

    @Test
    public void occurrencesByTypeCodeDateRangeAndPage() {
        startHome();
        // Sixteen occurrences of type gz, enough to run past one page of 15.
        TaskInfoModel work = add("周报", "gz", 1, new int[0], march(1, 16));
        add("单词", "xx", 2, new int[0], "2024-03-05");
        add("散步", "SY", 3, new int[0], "2024-04-01"); // saved from the "所有" page: no type

        List<TaskRepeatModel> page0 = RepeatQueryBuilder.getByTypeCode(home.getContext(), "gz", null, 0, 15).list();
        // Page 0 of size 15 holds the first 15 dates in date order; page 1 in the next assert
        // holds only the 16th.
        assertEquals(Arrays.asList(march(1, 15)), dates(page0));
        assertEquals("周报", page0.get(0).getTaskInfoModel().getName());
        assertEquals(Arrays.asList("2024-03-16"), dates(RepeatQueryBuilder.getByTypeCode(home.getContext(), "gz", null, 1, 15).list()));
        assertEquals(1, RepeatQueryBuilder.getByTypeCode(home.getContext(), "xx", null, 0, 15).list().size());
        // both ends of the range count; "SY" takes every type, the untyped task too
        String[] range = {"2024-03-05", "2024-03-06"};
        // Three rows: 03-05 for both tasks and 03-06 for the gz task, both ends of the range
        // included.
        assertEquals(Arrays.asList("2024-03-05", "2024-03-05", "2024-03-06"),
                dates(RepeatQueryBuilder.getByTypeCode(home.getContext(), "SY", range, 0, 15).list()));
        // the LiteOrm builders on the same rows: the type holds on the range's ends too
        assertEquals(Arrays.asList("2024-03-05", "2024-03-06"), dates(OrmDBHelper.getInstance().queryByBuilder(
                LiteTaskRepeatQueryBuilder.getByTypeCode(home.getContext(), "gz", range, 0, 15))));
        // The LIKE pattern 2024-03-1% matches the 10th to the 16th, seven gz rows.
        assertEquals(7, OrmDBHelper.getInstance().getQueryByWhere2(TaskRepeatModel.class,
                "typeCode", new Object[]{"gz"}, "repeatDate", new Object[]{"2024-03-1%"}).size());
        // All types: 16 + 1 + 1 = 18 occurrences.
        assertEquals(18, RepeatQueryBuilder.getByTypeCode(home.getContext(), "SY", null, 0, 30).list().size());
        // the calendar's queries: a page size of 0 is the whole range
        assertEquals(18, RepeatQueryBuilder.getByDate(new String[]{"2024-03-01", "2024-04-30"}, 0, 0).list().size());
        // Page 1 of size 10 holds what remains after the first ten of 18, so 8.
        assertEquals(8, RepeatQueryBuilder.getByDate(new String[]{"2024-03-01", "2024-04-30"}, 1, 10).list().size());
        // Two occurrences fall on 2024-03-05, one from each March task.
        assertEquals(2, RepeatQueryBuilder.getByDateBuilder("2024-03-05").list().size());
        // Every one of the gz task's 16 occurrences is found by its id.
        assertEquals(16, RepeatQueryBuilder.getByTaskidBuilder(work.getId()).list().size());

        // after saving, the home list ("所有", all dates) shows its first page of 15
        assertEquals(15, home.mTaskPages.get(0).getHomeTaskRvAdapter().getItemCount());
    }

    @Test
    public void occurrencesByLevelAndStatus() {
        startHome();
        // Twelve level-1 occurrences and one level-2 occurrence.
        add("周报", "gz", 1, new int[0], march(1, 12));
        add("单词", "xx", 2, new int[0], "2024-03-05");
        // Marks the first row of the home list done, the 2024-03-01 occurrence.
        home.onRadioClick(null, 0); // 2024-03-01 done

        // A status of -2 filters nothing: page 0 of size 10 holds ten of the twelve level-1 rows,
        // page 1 the last two.
        assertEquals(10, RepeatQueryBuilder.getByLevelBuilder(1, -2, 0, 10).list().size());
        assertEquals(Arrays.asList("2024-03-11", "2024-03-12"), dates(RepeatQueryBuilder.getByLevelBuilder(1, -2, 1, 10).list()));
        // a status filter leaves out the rows with that status
        List<TaskRepeatModel> open = RepeatQueryBuilder.getByLevelBuilder(1, 1, 0, 20).list();
        // Status 1 leaves out the done 03-01 row, so the 2nd to the 12th remain; status 0 in the
        // next line leaves out the open rows.
        assertEquals(Arrays.asList(march(2, 12)), dates(open));
        assertEquals(Arrays.asList("2024-03-01"), dates(RepeatQueryBuilder.getByLevelBuilder(1, 0, 0, 20).list()));
        // The single level-2 row is still open, so the status-1 filter keeps it.
        assertEquals(1, RepeatQueryBuilder.getByLevelBuilder(2, 1, 0, 20).list().size());
    }

    @Test
    public void remindersByTaskAndTypesByCode() {
        startHome();
        TaskInfoModel work = add("周报", "gz", 1, new int[]{5, 30}, "2024-03-01");
        add("单词", "xx", 2, new int[]{10}, "2024-03-01");

        List<TaskRemindModel> reminds = RemindQueryBuilder.getByTaskidBuilder(work.getId()).list();
        // The reminders come back in the order they were given, 5 then 30.
        assertEquals(Arrays.asList(5, 30), reminds.stream().map(TaskRemindModel::getRemindEnum).collect(Collectors.toList()));
        // Each reminder row carries its task's type code.
        assertEquals("gz", reminds.get(1).getTypeCode());

        List<TaskTypeModel> types = TypeQueryBuilder.getByTypeCode("gz").list();
        assertEquals(1, types.size());
        assertEquals("工作", types.get(0).getName());
        // The code SY returns all three seeded types.
        assertEquals(3, TypeQueryBuilder.getByTypeCode("SY").list().size());
    }
}

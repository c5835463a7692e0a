/*
 * Saving tasks with reminders through HomeFragment queues one WorkManager job for each reminder
 * due today, tagged by the reminder's id, and that job stays single after another save and another
 * start. Advancing the main looper's clock makes each job post a notification whose content intent
 * opens the task. setUp fixes the clock at 10:00, clears WorkManager's statics and points the API
 * at a closed port. AlarmTest shares the static helpers startHome, task and today.
 */
package com.lorberio.tastinventory.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ServerRule;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.task.Remind;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.db.greendao.querybuilder.RemindQueryBuilder;
import com.lorberio.tastinventory.enums.RemindEnum;
import com.lorberio.tastinventory.ui.home.HomeFragment;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.lorberio.tastinventory.util.DateUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Today's reminders become RemindWorker jobs whose notification opens the task. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.work")
public class ReminderTest {
    /**
     * Holds the zone that was in force before setUp, restored in tearDown.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = RemindSupport.tenOClockToday();
        RemindSupport.freshWorkManager();
        RemindSupport.noServer();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void todaysRemindersAreQueuedOnceAndTheirNotificationsOpenTheirTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeFragment home = startHome();
        // saved as AddBottomPop hands it on (time "H:m"): 11:00 today, remind 30 minutes before (10:30)
        TaskInfoModel report = task("交周报", "11:0");
        home.onAddPopSave(report, Collections.singletonList(new Remind(RemindEnum.BEFORE30M.getCode())),
                new Time(11, 0), today());
        // The reminder row is read only for its id, which forms the WorkManager tag checked below.
        TaskRemindModel remind = (TaskRemindModel) RemindQueryBuilder.getByTaskidBuilder(report.getId()).unique();
        // a second save (10:45, on time) and a second start set up today's reminders again
        TaskInfoModel shopping = task("买菜", "10:45");
        home.onAddPopSave(shopping, Collections.singletonList(new Remind(RemindEnum.RIGHTTIME.getCode())),
                new Time(10, 45), today());
        // Starting home again must not queue the 10:30 reminder a second time, and a count of one
        // under its tag proves that.
        startHome();
        WorkManager workManager = WorkManager.getInstance(app);
        List<WorkInfo> queued = workManager.getWorkInfosByTag("single_" + remind.getId()).get();
        assertEquals(1, queued.size());

        // due at 10:30: nothing before, the worker's notification after
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 10:00 plus 28 minutes is 10:28, two minutes before the reminder is due, so the job is
        // still ENQUEUED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(28));
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(queued.get(0).getId()).get().getState());
        // Two more minutes reach 10:30. await then keeps idling the main looper, for up to ten
        // seconds, until the notification appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        ServerRule.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("交周报", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the Intent wrapped in the PendingIntent, so the detail screen can
        // be built from it without sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        assertEquals("交周报", ((TextView) detail.findViewById(R.id.tv_task)).getText().toString());

        // at 10:45 the next one takes the notification's place and opens its own task
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        ServerRule.await(() -> "买菜".equals(shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)));
        open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The intent carries the occurrence as a serialized TaskRepeatModel under "bean", and its
        // task id must be the second task's.
        assertEquals(shopping.getId(), ((TaskRepeatModel) open.getSerializableExtra("bean")).getTaskId());
    }

    @Test
    public void aReminderADayBeforeIsQueuedOnTheDayBefore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeFragment home = startHome();
        // both at 11:00 and reminded a day before: tomorrow's is due today at 11:00, today's was due yesterday
        TaskRepeatModel tomorrow = new TaskRepeatModel();
        tomorrow.setRepeatDate(DateUtils.dateFormatYYYYMMdd(DateUtils.getTomorrow()));
        List<Remind> dayBefore = Collections.singletonList(new Remind(RemindEnum.BEFOREONEDAY.getCode()));
        home.onAddPopSave(task("开会", "11:0"), dayBefore, new Time(11, 0), Collections.singletonList(tomorrow));
        home.onAddPopSave(task("交周报", "11:0"), dayBefore, new Time(11, 0), today());
        // The tags single_1 and single_2 rely on the two reminders getting ids 1 and 2 in the
        // order they were saved.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("single_1").get().size());
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosByTag("single_2").get().size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sixty minutes takes the clock from 10:00 to 11:00, when the reminder for 开会 falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        ServerRule.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals("开会", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * setup takes MainActivity through create, start and resume, and the idle lets its fragments
     * attach. findFirst().get() throws if no HomeFragment is attached.
     */
    static HomeFragment startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    /**
     * Sets a chosen time (isSelectTime 1) in "H:m" form, where "11:0" means 11:00, with type code
     * "SY", today as the start date and "[]" for no local images.
     */
    static TaskInfoModel task(String name, String time) {
        TaskInfoModel task = new TaskInfoModel();
        task.setName(name);
        task.setTypeCode("SY");
        task.setSelectStartDate(DateUtils.getTodayStr());
        task.setIsSelectTime(1);
        task.setTime(time);
        task.setLocalImgJson("[]");
        return task;
    }

    /**
     * A single occurrence dated today, passed as the repeat dates to onAddPopSave both here and in
     * AlarmTest.
     */
    static List<TaskRepeatModel> today() {
        TaskRepeatModel repeat = new TaskRepeatModel();
        repeat.setRepeatDate(DateUtils.getTodayStr());
        return Collections.singletonList(repeat);
    }
}

/*
 * Drives the reminder path end to end under Robolectric, with the local clock at 10:00 and the API
 * pointed at a closed port. The first test saves three tasks through HomeFragment and starts home
 * again. It then replays the last service start, fires the single scheduled alarm, and checks the
 * dialog, the notifications posted by AlarmServiceTest and both RemindDialog buttons. The second
 * test gives AlarmReceiver an unknown id and then no id, and expects no notification and no
 * started activity.
 */
package com.lorberio.tastinventory.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.receiver.AlarmReceiver;
import com.lorberio.tastinventory.service.AlarmService;
import com.lorberio.tastinventory.service.AlarmServiceTest;
import com.lorberio.tastinventory.ui.home.HomeFragment;
import com.lorberio.tastinventory.ui.home.RemindDialog;
import com.lorberio.tastinventory.util.DateUtils;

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
import org.robolectric.shadows.ShadowAlarmManager;

/** A task's alarm (AlarmService -> AlarmManager -> AlarmReceiver) ends in RemindDialog. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Holds the zone that was in force before setUp moved it; tearDown puts it back so later tests
     * see the real local time.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = RemindSupport.tenOClockToday();
        RemindSupport.noServer();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void homeStartSetsTheAlarmThatOpensRemindDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeFragment home = ReminderTest.startHome();
        TaskInfoModel task = ReminderTest.task("交周报", "11:0");
        home.onAddPopSave(task, new ArrayList<>(), new Time(11, 0), ReminderTest.today());
        // at 10:00: a task already past today and one on tomorrow get no alarm
        home.onAddPopSave(ReminderTest.task("晨会", "9:0"), new ArrayList<>(), new Time(9, 0), ReminderTest.today());
        TaskRepeatModel tomorrow = new TaskRepeatModel();
        tomorrow.setRepeatDate(DateUtils.dateFormatYYYYMMdd(DateUtils.getTomorrow()));
        home.onAddPopSave(ReminderTest.task("买菜", "11:0"), new ArrayList<>(), new Time(11, 0),
                Collections.singletonList(tomorrow));
        // Starting home again runs the launch path, which starts the service. The loop drains
        // every recorded service start and keeps only the last one.
        ReminderTest.startHome();
        Intent start = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            start = started;
        }
        assertEquals(AlarmService.class.getName(), start.getComponent().getClassName());
        // startCommand calls onStartCommand directly, because Robolectric only records started
        // services and never runs them.
        Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The trigger is 11:00 in the shifted zone, one hour after the test clock's 10:00.
        assertEquals(DateUtils.strToDateYYYYMMDDHHMMSS(DateUtils.getTodayStr() + " 11:00:00").getTime(),
                scheduled.get(0).triggerAtTime);
        // Sending the PendingIntent delivers its broadcast; idling the main looper then lets
        // AlarmReceiver run and start the dialog and the service.
        scheduled.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // AlarmReceiver: RemindDialog with the task, AlarmServiceTest with its id
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(RemindDialog.class.getName(), dialog.getComponent().getClassName());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmServiceTest.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AlarmServiceTest.class, service).create().startCommand(0, 2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            assertEquals("交周报", notification.extras.getString(Notification.EXTRA_TITLE));
        }
        // The loop above would pass with no notifications at all, so the count is checked as well.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        // 稍后提醒 only closes; 完成 writes the task back and sets the task-done flag
        RemindDialog later = Robolectric.buildActivity(RemindDialog.class, dialog).setup().get();
        click(later, "交周报");
        click(later, "稍后提醒");
        assertTrue(later.isFinishing());
        assertFalse(MyPreference.getInstance(app).isTaskDone());
        // A second dialog is built from the same intent, because the first has already finished.
        RemindDialog done = Robolectric.buildActivity(RemindDialog.class, dialog).setup().get();
        click(done, "完成");
        assertTrue(done.isFinishing());
        assertTrue(MyPreference.getInstance(app).isTaskDone());
        // The stored row still holds the name and the "H:m" time that were saved at the start.
        TaskInfoModel stored = TaskInfoDao.getInstance().getDaoUtils().queryById(task.getId());
        assertEquals("交周报", stored.getName());
        assertEquals("11:0", stored.getTime());
    }

    @Test
    public void anAlarmWithNoTaskPostsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // No task was saved in this test, so id 404 matches nothing, and the second intent carries
        // no id extra.
        new AlarmReceiver().onReceive(app, new Intent().putExtra("id", 404L));
        new AlarmReceiver().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Clicks the view showing the text (the confirm popup's buttons; the content just has to be there). */
    private static void click(RemindDialog activity, String text) {
        // Idling before the search lets pending posts show the popup's views; idling after the
        // click lets its effects run.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the string, so the check fails
        // when the text appears in more than one view instead of clicking one at random.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Inserts task occurrences directly through the DAOs, creates a widget with Robolectric's
 * AppWidgetManager shadow, and builds MyRemoteService's factory by hand to count today's rows. It
 * then applies a row into the widget's ListView and clicks it, marks the opened task done from
 * TaskDetailActivity, and checks the refresh and add buttons. Tomorrow's occurrence is inserted to
 * show that only today's rows are counted.
 */
package com.lorberio.tastinventory.remind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.enums.TaskStatusEnum;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.widget.MyRemoteAppWidget;
import com.lorberio.tastinventory.widget.MyRemoteService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** The home-screen widget lists today's occurrences; its row, refresh and add buttons. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * JUnit creates a new instance for each test, so this field holds that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void widgetListsTodayAndItsButtonsWork() throws Exception {
        TaskRepeatModel today = occurrence("交周报", DateUtils.getTodayStr());
        occurrence("明天的事", DateUtils.dateFormatYYYYMMdd(DateUtils.getTomorrow()));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MyRemoteAppWidget.class, R.layout.my_remote_widget);
        View widget = widgets.getViewFor(id);
        // Nothing drives the factory here, so it is taken from the service with the widget id in
        // the intent, and onCreate is called before counts are read, as a widget host would do.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(MyRemoteService.class).create().get()
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        factory.onCreate();
        // One row only, because the occurrence dated tomorrow is left out.
        assertEquals(1, factory.getCount());

        // a row, put in the widget's list as the launcher's adapter does, opens its task
        ListView list = widget.findViewById(R.id.widget_list);
        RemoteViews row = factory.getViewAt(0);
        // addFlags is hidden, so reflection is used to reach it.
        Method addFlags = RemoteViews.class.getDeclaredMethod("addFlags", int.class);
        addFlags.invoke(row, 2); // FLAG_WIDGET_IS_COLLECTION_CHILD, as RemoteViewsAdapter marks rows
        View rowView = row.apply(app, list);
        assertEquals("交周报", ((TextView) rowView.findViewById(R.id.tv_task)).getText().toString());
        // The adapter returns the row view already applied for its only item, so the list holds
        // exactly that view.
        list.setAdapter(new ArrayAdapter<String>(app, 0, new String[]{"row"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rowView;
            }
        });
        // Measuring and laying out at 480×800 makes the list add the row as its child, so a click
        // on the row can reach the list that holds it.
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(800, exactly));
        list.layout(0, 0, 480, 800);
        rowView.findViewById(R.id.tv_task).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the work posted by the click run; the toast showing the task name and the
        // started TaskDetailActivity are its visible results.
        assertEquals("交周报", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        // ... where its radio marks it done
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        // The radio updates the same occurrence row, which is then read back by its id.
        detail.findViewById(R.id.iv_radio).performClick();
        assertEquals(TaskStatusEnum.DONE.getCode().intValue(),
                TaskRepeatDao.getInstance().getDaoUtils().queryById(today.getId()).getStatus());

        // refresh reloads today's list; add opens the app
        occurrence("买菜", DateUtils.getTodayStr());
        // The count is read after the refresh click and the idle, so the count of two shows the
        // factory has reloaded with the added 买菜 row.
        widget.findViewById(R.id.iv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, factory.getCount());
        widget.findViewById(R.id.iv_add).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The task is inserted first so that its generated id can be set on the occurrence. Only the
     * name, the date and an empty image list are filled in.
     */
    private static TaskRepeatModel occurrence(String name, String date) {
        TaskInfoModel task = new TaskInfoModel();
        task.setName(name);
        task.setSelectStartDate(date);
        task.setLocalImgJson("[]");
        TaskInfoDao.getInstance().getDaoUtils().insert(task);
        TaskRepeatModel repeat = new TaskRepeatModel();
        repeat.setTaskId(task.getId());
        repeat.setRepeatDate(date);
        TaskRepeatDao.getInstance().getDaoUtils().insert(repeat);
        return repeat;
    }
}

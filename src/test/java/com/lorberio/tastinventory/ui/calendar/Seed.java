package com.lorberio.tastinventory.ui.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.DaoManager;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.util.Constants;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Test helper for the calendar, quadrant and type tests: a logged-in user, stored tasks, taps. */
public final class Seed {
    private Seed() {}

    /** Consent given, user 7 logged in; the version check goes to a free port where nothing listens. */
    public static void login() throws IOException {
        MyPreference p = MyPreference.getInstance(RuntimeEnvironment.getApplication());
        p.setAgree(true);
        p.setLogin(true);
        p.setUid(7);
        try (ServerSocket socket = new ServerSocket(0)) {
            Constants.API_BASE_URL = "http://localhost:" + socket.getLocalPort();
        }
    }

    /** A one-off task on date (yyyy-MM-dd) and its occurrence row, stored as the add popup's save does. */
    public static TaskRepeatModel task(String name, String date, int level, int status) {
        TaskInfoModel t = new TaskInfoModel();
        t.setName(name);
        t.setDateType(0);
        t.setIsAllDay("0");
        t.setLevel(level);
        t.setSelectStartDate(date);
        t.setLocalImgJson("[]");
        t.setUid("7");
        t.setUuid(name);
        t.setCreateTime(new Date());
        TaskInfoDao.getInstance().getDaoUtils().insert(t);
        TaskRepeatModel r = new TaskRepeatModel();
        r.setTaskId(t.getId());
        r.setRepeatDate(date);
        r.setStatus(status);
        r.setLevel(level);
        r.setUid("7");
        r.setUuid(name + "-r");
        r.setCreateTime(new Date());
        TaskRepeatDao.getInstance().getDaoUtils().insert(r);
        return r;
    }

    /** The rows of a query on the stored tables (not greenDAO's cached objects), as strings. */
    public static List<String> sql(String query, String... args) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = DaoManager.getInstance().getDaoSession().getDatabase().rawQuery(query, args)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** A finger tap at (x, y) of the view. */
    public static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts the view draws. */
    public static List<String> drawnTexts(View v) {
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }
        };
        v.draw(canvas);
        return texts;
    }
}

/*
 * Resets static state left behind by earlier tests before TaskApplication.onCreate runs. It sets
 * the context, clears the user preference, nulls three singletons, empties ActivityUtil's activity
 * list and gives each of five DAO classes a new instance from its no-arg constructor. The three
 * reflection helpers wrap every reflective failure in IllegalStateException, so a renamed field
 * stops start-up at once instead of leaving old state in place.
 */
package com.lorberio.tastinventory;

import com.lorberio.skinlibrary.loader.SkinManager;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.DaoManager;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRemindDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskTypeDao;
import com.lorberio.tastinventory.db.greendao.dao.VersionDao;
import com.lorberio.tastinventory.db.liteorm.OrmDBHelper;
import com.lorberio.tastinventory.util.ActivityUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Test harness (robolectric.properties names it): Robolectric gives every test a fresh
 * application, data dir and preferences, but keeps the app's static singletons from the test
 * before. This drops them, then runs TaskApplication.onCreate whole, as a real start does.
 */
public class TestTaskApplication extends TaskApplication {

    @Override
    public void onCreate() {
        context = this;
        MyPreference.userP = null;
        set(DaoManager.class, "instance", null);
        set(OrmDBHelper.class, "mLiteOrm", null);
        set(SkinManager.class, "instance", null);
        ((List<?>) get(ActivityUtil.getInstance(), "activities")).clear();
        for (Class<?> dao : new Class<?>[]{TaskInfoDao.class, TaskRemindDao.class, TaskRepeatDao.class,
                TaskTypeDao.class, VersionDao.class}) {
            set(dao, "instance", newInstance(dao));
        }
        // super.onCreate runs last, so whatever it initialises is built on the reset statics and
        // not on those of an earlier test.
        super.onCreate();
    }

    private static Object newInstance(Class<?> cls) {
        try {
            // getDeclaredConstructor also finds a private no-arg constructor, and setAccessible
            // lets it be called.
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The null target means the name must refer to a static field.
     */
    private static void set(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Object target, String name) {
        try {
            // getDeclaredField searches only the target's own class, not its superclasses.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

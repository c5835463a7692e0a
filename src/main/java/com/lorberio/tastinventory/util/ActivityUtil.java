/*
 * Keeps one process-wide list of activities in the order they were added. This lets code anywhere
 * finish either the newest live activity or every instance of a given class.
 */
package com.lorberio.tastinventory.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开的 Activity（BaseActivity 创建时加入），用于关闭当前或指定的页面
 */
public class ActivityUtil {

    private static final ActivityUtil instance = new ActivityUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtil getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** 关闭最新的、仍然存活的 Activity；已结束的顺便移除 */
    public void finishCurrentActivity() {
        // The walk starts from the newest entry and removes each entry it visits. Activities that
        // are already finishing or destroyed are dropped without any action. The first live one is
        // finished, and the walk stops there.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.remove(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
                return;
            }
        }
    }

    /** 关闭指定类的全部 Activity */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }
}

package com.lorberio.tastinventory.db.greendao;

import com.lorberio.tastinventory.TaskApplication;
import com.lorberio.tastinventory.db.greendao.generate.DaoMaster;
import com.lorberio.tastinventory.db.greendao.generate.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens "task.db" once and hands out its session.
 */
public class DaoManager {
    private static final String DB_NAME = "task.db";
    private static volatile DaoManager instance;
    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(TaskApplication.getContext(), DB_NAME);
            // No identity scope: LiteOrm writes the same rows (TaskDetailActivity's type change), so
            // every query must read fresh objects instead of cached ones.
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        }
        return mDaoSession;
    }
}

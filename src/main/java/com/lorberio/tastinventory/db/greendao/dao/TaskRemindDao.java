/*
 * Gives every caller the same CommonDaoUtils for TaskRemindModel rows. It is built once from the
 * TaskRemindModelDao that the shared DaoSession owns, and is reached through
 * getInstance().getDaoUtils().
 */
package com.lorberio.tastinventory.db.greendao.dao;

import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.db.greendao.CommonDaoUtils;
import com.lorberio.tastinventory.db.greendao.DaoManager;
import com.lorberio.tastinventory.db.greendao.generate.DaoSession;
import com.lorberio.tastinventory.db.greendao.generate.TaskRemindModelDao;

public class TaskRemindDao {
    /**
     * Built eagerly in the static initializer, so the constructor's DaoManager lookup runs once,
     * before getInstance first returns.
     */
    private static volatile TaskRemindDao instance = new TaskRemindDao();
    private CommonDaoUtils<TaskRemindModel> mDaoUtils;

    public static TaskRemindDao getInstance() {
        return instance;
    }

    private TaskRemindDao() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        TaskRemindModelDao taskRemindModelDao = daoSession.getTaskRemindModelDao();
        mDaoUtils = new CommonDaoUtils<>(TaskRemindModel.class, taskRemindModelDao);
    }

    public CommonDaoUtils<TaskRemindModel> getDaoUtils() {
        return mDaoUtils;
    }
}

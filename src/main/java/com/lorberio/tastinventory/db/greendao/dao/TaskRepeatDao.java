/*
 * Holds one CommonDaoUtils for TaskRepeatModel rows, made from the TaskRepeatModelDao of the
 * shared DaoSession. All code that calls getInstance().getDaoUtils() works through that one
 * wrapper and the DAO behind it.
 */
package com.lorberio.tastinventory.db.greendao.dao;

import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.CommonDaoUtils;
import com.lorberio.tastinventory.db.greendao.DaoManager;
import com.lorberio.tastinventory.db.greendao.generate.DaoSession;
import com.lorberio.tastinventory.db.greendao.generate.TaskRepeatModelDao;

public class TaskRepeatDao {
    private static volatile TaskRepeatDao instance = new TaskRepeatDao();
    private CommonDaoUtils<TaskRepeatModel> mDaoUtils;

    public static TaskRepeatDao getInstance() {
        return instance;
    }

    /**
     * Called once, during class initialization. The session is fetched from DaoManager at that
     * point rather than on each getDaoUtils call.
     */
    private TaskRepeatDao() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        TaskRepeatModelDao taskRepeatModelDao = daoSession.getTaskRepeatModelDao();
        mDaoUtils = new CommonDaoUtils<>(TaskRepeatModel.class, taskRepeatModelDao);
    }

    public CommonDaoUtils<TaskRepeatModel> getDaoUtils() {
        return mDaoUtils;
    }
}

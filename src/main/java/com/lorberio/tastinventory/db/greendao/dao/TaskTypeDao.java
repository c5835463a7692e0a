/*
 * Exposes one shared CommonDaoUtils for TaskTypeModel rows, built from the TaskTypeModelDao of the
 * DaoSession that DaoManager supplies. Callers use getInstance().getDaoUtils().
 */
package com.lorberio.tastinventory.db.greendao.dao;

import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.db.greendao.CommonDaoUtils;
import com.lorberio.tastinventory.db.greendao.DaoManager;
import com.lorberio.tastinventory.db.greendao.generate.DaoSession;
import com.lorberio.tastinventory.db.greendao.generate.TaskTypeModelDao;

public class TaskTypeDao {
    private static volatile TaskTypeDao instance = new TaskTypeDao();
    private CommonDaoUtils<TaskTypeModel> mDaoUtils;

    public static TaskTypeDao getInstance() {
        return instance;
    }

    /**
     * Runs once, when the static field is initialized. Later getInstance calls return the same
     * object and never query DaoManager again.
     */
    private TaskTypeDao() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        TaskTypeModelDao taskTypeModelDao = daoSession.getTaskTypeModelDao();
        mDaoUtils = new CommonDaoUtils<>(TaskTypeModel.class, taskTypeModelDao);
    }

    public CommonDaoUtils<TaskTypeModel> getDaoUtils() {
        return mDaoUtils;
    }
}

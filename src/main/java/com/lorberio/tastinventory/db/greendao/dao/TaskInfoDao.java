/*
 * Keeps a single TaskInfoDao, created when the class is initialized, that wraps the
 * TaskInfoModelDao of the shared DaoSession in a CommonDaoUtils. Callers reach task_info
 * operations through getInstance().getDaoUtils().
 */
package com.lorberio.tastinventory.db.greendao.dao;

import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.db.greendao.CommonDaoUtils;
import com.lorberio.tastinventory.db.greendao.DaoManager;
import com.lorberio.tastinventory.db.greendao.generate.DaoSession;
import com.lorberio.tastinventory.db.greendao.generate.TaskInfoModelDao;

public class TaskInfoDao {
    private static volatile TaskInfoDao instance = new TaskInfoDao();
    private CommonDaoUtils<TaskInfoModel> mDaoUtils;

    public static TaskInfoDao getInstance() {
        return instance;
    }

    /**
     * Runs only once, from the static initializer. The DaoManager lookup happens then, and every
     * later call reuses the same wrapper.
     */
    private TaskInfoDao() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        TaskInfoModelDao taskInfoModelDao = daoSession.getTaskInfoModelDao();
        mDaoUtils = new CommonDaoUtils<>(TaskInfoModel.class,taskInfoModelDao);
    }

    public CommonDaoUtils<TaskInfoModel> getDaoUtils() {
        return mDaoUtils;
    }

}

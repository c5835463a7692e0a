/*
 * Wraps the VersionModelDao of the shared DaoSession in one CommonDaoUtils for VersionModel rows.
 * The wrapper is created once, when the class is initialized, and handed out through
 * getInstance().getDaoUtils().
 */
package com.lorberio.tastinventory.db.greendao.dao;

import com.lorberio.tastinventory.bean.model.VersionModel;
import com.lorberio.tastinventory.db.greendao.CommonDaoUtils;
import com.lorberio.tastinventory.db.greendao.DaoManager;
import com.lorberio.tastinventory.db.greendao.generate.DaoSession;
import com.lorberio.tastinventory.db.greendao.generate.VersionModelDao;

public class VersionDao {
    private static volatile VersionDao instance = new VersionDao();
    private CommonDaoUtils<VersionModel> mDaoUtils;

    public static VersionDao getInstance() {
        return instance;
    }

    /**
     * Invoked only by the static initializer, so the DaoManager lookup and wrapper creation happen
     * a single time.
     */
    private VersionDao() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        VersionModelDao versionModelDao = daoSession.getVersionModelDao();
        mDaoUtils = new CommonDaoUtils<>(VersionModel.class, versionModelDao);
    }

    public CommonDaoUtils<VersionModel> getDaoUtils() {
        return mDaoUtils;
    }
}

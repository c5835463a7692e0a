package com.lorberio.tastinventory.db.greendao.generate;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TaskInfoModelDao.createTable(db, ifNotExists);
        TaskRemindModelDao.createTable(db, ifNotExists);
        TaskRepeatModelDao.createTable(db, ifNotExists);
        TaskTypeModelDao.createTable(db, ifNotExists);
        VersionModelDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TaskInfoModelDao.class);
        registerDaoClass(TaskRemindModelDao.class);
        registerDaoClass(TaskRepeatModelDao.class);
        registerDaoClass(TaskTypeModelDao.class);
        registerDaoClass(VersionModelDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file and creates the tables that are missing on every open: the same file
     * may have been created first by LiteOrm, which shares it.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onOpen(Database db) {
            createAllTables(db, true);
        }
    }
}

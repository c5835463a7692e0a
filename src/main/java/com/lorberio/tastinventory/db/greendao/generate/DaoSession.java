/*
 * Builds the five generated DAOs for task info, reminders, repeats, types and versions from one
 * Database and a map of per-DAO configs. Each DAO gets its own copy of its config, with its own
 * identity scope. The constructor first prepares every config, then creates the DAOs, then
 * registers each DAO under its entity class so the base session can route calls made with a plain
 * entity. The getters return these fixed instances, and clear() empties all five identity scopes.
 */
package com.lorberio.tastinventory.db.greendao.generate;

import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.bean.model.VersionModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig taskInfoModelDaoConfig;
    private final DaoConfig taskRemindModelDaoConfig;
    private final DaoConfig taskRepeatModelDaoConfig;
    private final DaoConfig taskTypeModelDaoConfig;
    private final DaoConfig versionModelDaoConfig;

    private final TaskInfoModelDao taskInfoModelDao;
    private final TaskRemindModelDao taskRemindModelDao;
    private final TaskRepeatModelDao taskRepeatModelDao;
    private final TaskTypeModelDao taskTypeModelDao;
    private final VersionModelDao versionModelDao;

    /**
     * Each of the five DAO classes must have an entry in daoConfigMap. If one is missing, get
     * returns null and the clone call throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is set on its own copy,
        // leaving the map entry untouched for other sessions built from the same map.
        taskInfoModelDaoConfig = daoConfigMap.get(TaskInfoModelDao.class).clone();
        taskInfoModelDaoConfig.initIdentityScope(type);

        taskRemindModelDaoConfig = daoConfigMap.get(TaskRemindModelDao.class).clone();
        taskRemindModelDaoConfig.initIdentityScope(type);

        taskRepeatModelDaoConfig = daoConfigMap.get(TaskRepeatModelDao.class).clone();
        taskRepeatModelDaoConfig.initIdentityScope(type);

        taskTypeModelDaoConfig = daoConfigMap.get(TaskTypeModelDao.class).clone();
        taskTypeModelDaoConfig.initIdentityScope(type);

        versionModelDaoConfig = daoConfigMap.get(VersionModelDao.class).clone();
        versionModelDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope. Each one receives
        // this session, so the entities it attaches can be linked back to it.
        taskInfoModelDao = new TaskInfoModelDao(taskInfoModelDaoConfig, this);
        taskRemindModelDao = new TaskRemindModelDao(taskRemindModelDaoConfig, this);
        taskRepeatModelDao = new TaskRepeatModelDao(taskRepeatModelDaoConfig, this);
        taskTypeModelDao = new TaskTypeModelDao(taskTypeModelDaoConfig, this);
        versionModelDao = new VersionModelDao(versionModelDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession methods that take only an
        // entity can find the DAO that handles it.
        registerDao(TaskInfoModel.class, taskInfoModelDao);
        registerDao(TaskRemindModel.class, taskRemindModelDao);
        registerDao(TaskRepeatModel.class, taskRepeatModelDao);
        registerDao(TaskTypeModel.class, taskTypeModelDao);
        registerDao(VersionModel.class, versionModelDao);
    }
    
    /**
     * Empties any cached entities in all five identity scopes. After this, loading a row builds
     * the object from the database again.
     */
    public void clear() {
        taskInfoModelDaoConfig.clearIdentityScope();
        taskRemindModelDaoConfig.clearIdentityScope();
        taskRepeatModelDaoConfig.clearIdentityScope();
        taskTypeModelDaoConfig.clearIdentityScope();
        versionModelDaoConfig.clearIdentityScope();
    }

    public TaskInfoModelDao getTaskInfoModelDao() {
        return taskInfoModelDao;
    }

    public TaskRemindModelDao getTaskRemindModelDao() {
        return taskRemindModelDao;
    }

    public TaskRepeatModelDao getTaskRepeatModelDao() {
        return taskRepeatModelDao;
    }

    public TaskTypeModelDao getTaskTypeModelDao() {
        return taskTypeModelDao;
    }

    public VersionModelDao getVersionModelDao() {
        return versionModelDao;
    }

}

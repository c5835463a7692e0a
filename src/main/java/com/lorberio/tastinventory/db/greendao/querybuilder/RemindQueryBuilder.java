/*
 * Builds, without running, a greenDAO query over TaskRemindModel rows whose TaskId equals a given
 * id. The builder comes from the shared TaskRemindDao instance and is returned for the caller to
 * execute or refine.
 */
package com.lorberio.tastinventory.db.greendao.querybuilder;

import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskRemindDao;
import com.lorberio.tastinventory.db.greendao.generate.TaskRemindModelDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class RemindQueryBuilder {

    public static QueryBuilder getByTaskidBuilder(Long id) {
        QueryBuilder<TaskRemindModel> builder = TaskRemindDao.getInstance().getDaoUtils().getQueryBuilder();
        builder.where(TaskRemindModelDao.Properties.TaskId.eq(id));
        return builder;
    }
}

/*
 * Returns an unexecuted greenDAO query over TaskTypeModel rows taken from the shared TaskTypeDao,
 * narrowed to one Code except for the all-types code.
 */
package com.lorberio.tastinventory.db.greendao.querybuilder;

import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskTypeDao;
import com.lorberio.tastinventory.db.greendao.generate.TaskTypeModelDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class TypeQueryBuilder {

    /**
     * typeCode must be non-null, since equals is called on it.
     */
    public static QueryBuilder getByTypeCode(String typeCode){
        QueryBuilder<TaskTypeModel> builder = TaskTypeDao.getInstance().getDaoUtils().getQueryBuilder();

        // "SY" selects all types
        if(!typeCode.equals("SY")){
            builder.where(TaskTypeModelDao.Properties.Code.eq(typeCode));
        }

        return builder;
    }

}

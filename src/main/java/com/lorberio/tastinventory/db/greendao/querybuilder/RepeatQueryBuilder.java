/*
 * Assembles unexecuted greenDAO queries over TaskRepeatModel rows, each starting from a builder
 * taken from the shared TaskRepeatDao. Conditions added by successive where calls are combined
 * with AND. The paged methods sort by RepeatDate ascending and skip page times pageSize rows, so
 * page numbers count from zero.
 */
package com.lorberio.tastinventory.db.greendao.querybuilder;

import android.content.Context;

import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.db.greendao.generate.TaskRepeatModelDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class RepeatQueryBuilder {
    /**
     * typeCode must be non-null, since equals is called on it; periodArray, when given, needs at
     * least two entries, lower bound first.
     */
    public static QueryBuilder getByTypeCode(Context ctx, String typeCode, String[] periodArray,
            int pageNum, int pageSize){
        QueryBuilder<TaskRepeatModel> builder = TaskRepeatDao.getInstance().getDaoUtils().getQueryBuilder();

        // "SY" selects all types
        if(!typeCode.equals("SY")){
            builder.where(TaskRepeatModelDao.Properties.TypeCode.eq(typeCode));
        }

        if(periodArray != null) {
            // between includes both ends, so rows dated exactly on periodArray[0] or
            // periodArray[1] are kept.
            builder.where(TaskRepeatModelDao.Properties.RepeatDate.between(periodArray[0], periodArray[1]));
        }

        builder.orderAsc(TaskRepeatModelDao.Properties.RepeatDate);
        // Example: pageNum 2 with pageSize 20 skips 40 rows and returns rows 41 to 60 of the
        // sorted result.
        builder.offset(pageNum * pageSize ).limit(pageSize);

        return builder;
    }

    public static QueryBuilder getByTaskidBuilder(Long id) {
        QueryBuilder<TaskRepeatModel> builder = TaskRepeatDao.getInstance().getDaoUtils().getQueryBuilder();
        builder.where(TaskRepeatModelDao.Properties.TaskId.eq(id));
        return builder;
    }

    public static QueryBuilder getByDateBuilder(String date) {
        QueryBuilder<TaskRepeatModel> builder = TaskRepeatDao.getInstance().getDaoUtils().getQueryBuilder();
        builder.where(TaskRepeatModelDao.Properties.RepeatDate.eq(date));
        return builder;
    }

    public static QueryBuilder getByDate(String[] periodArray, int page, int pageSize) {
        QueryBuilder<TaskRepeatModel> builder = TaskRepeatDao.getInstance().getDaoUtils().getQueryBuilder();
        builder.where(TaskRepeatModelDao.Properties.RepeatDate.between(periodArray[0], periodArray[1]));

        // A pageSize of 0 turns paging off and returns every row in the range.
        if (pageSize != 0) {
            builder.offset(page * pageSize).limit(pageSize);
        }

        builder.orderAsc(TaskRepeatModelDao.Properties.RepeatDate);
        return builder;
    }

    public static QueryBuilder getByLevelBuilder(int level, int status, int page, int pageSize) {
        QueryBuilder<TaskRepeatModel> builder = TaskRepeatDao.getInstance().getDaoUtils().getQueryBuilder();

        builder.where(TaskRepeatModelDao.Properties.Level.eq(level));

        // -2 means no status filter
        if(status != -2){
            // Rows whose Status equals the given value are dropped, not kept.
            builder.where(TaskRepeatModelDao.Properties.Status.notEq(status));
        }

        builder.orderAsc(TaskRepeatModelDao.Properties.RepeatDate);
        builder.offset(page * pageSize).limit(pageSize);
        return builder;
    }


}

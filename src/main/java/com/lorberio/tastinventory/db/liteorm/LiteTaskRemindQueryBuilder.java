/*
 * Builds unexecuted LiteOrm queries over TaskRemindModel rows, filtering on typeCode, taskId or a
 * remindDate window and sorting listings by createTime, newest first.
 */
package com.lorberio.tastinventory.db.liteorm;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;

public class LiteTaskRemindQueryBuilder {

    /**
     * typeCode must be non-null; periodArray needs two entries, lower first. The window bounds are
     * strict, and paging applies only when a window is given; otherwise every matching row is
     * returned.
     */
    public static QueryBuilder getByTypeCode(Context ctx, String typeCode, String[] periodArray, int page, int pageSize){
        QueryBuilder qb = new QueryBuilder<>(TaskRemindModel.class);

        // "SY" selects all types
        if(!typeCode.equals("SY")){
            qb.whereEquals("typeCode", typeCode);
        }

        if(periodArray != null) {
            qb.whereAppendAnd();
            qb.whereGreaterThan("remindDate", periodArray[0]);
            qb.whereAppendAnd();
            qb.whereLessThan("remindDate",periodArray[1]);
            qb.limit(page, pageSize);
        }
        qb.appendOrderDescBy("createTime");
        return qb;
    }

    public static QueryBuilder getByTaskidBuilder(Context ctx, int id) {
        QueryBuilder qb = new QueryBuilder<>(TaskRemindModel.class);
        qb.whereEquals("taskId", id);
        return qb;
    }

    /**
     * A null periodArray adds no condition, so every reminder is returned.
     */
    public static QueryBuilder getByDate(Context ctx, String[] periodArray){
        QueryBuilder qb = new QueryBuilder<>(TaskRemindModel.class);

        if(periodArray != null) {
            qb.whereAppendAnd();
            qb.whereGreaterThan("remindDate", periodArray[0]);
            qb.whereAppendAnd();
            qb.whereLessThan("remindDate",periodArray[1]);
        }
        qb.appendOrderDescBy("createTime");
        return qb;
    }

}

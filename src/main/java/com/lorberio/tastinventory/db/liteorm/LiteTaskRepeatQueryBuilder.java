/*
 * Builds unexecuted LiteOrm queries over TaskRepeatModel rows, filtering on typeCode, taskId,
 * level, an exact repeatDate or a repeatDate window, with listings sorted by repeatDate ascending.
 * Conditions are written as where-clause text in call order, so the AND and OR joins and the
 * hand-written brackets decide how the filters group.
 */
package com.lorberio.tastinventory.db.liteorm;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.util.EmptyUtil;

public class LiteTaskRepeatQueryBuilder {

    /**
     * typeCode must be non-null; periodArray needs two entries, lower first. Example: with
     * typeCode W and period A to B the clause reads typeCode=W AND (repeatDate>A AND repeatDate<B
     * OR repeatDate=A OR repeatDate=B).
     */
    public static QueryBuilder getByTypeCode(Context ctx, String typeCode, String[] periodArray,
            int page, int pageSize){
        QueryBuilder qb = new QueryBuilder<>(TaskRepeatModel.class);

        // "SY" selects all types
        if(!typeCode.equals("SY")){
            qb.whereEquals("typeCode", typeCode);
        }

        if(periodArray != null) {
            qb.whereAppendAnd();
            qb.where("(repeatDate>?", new Object[]{periodArray[0]});
            qb.whereAppendAnd();
            qb.whereLessThan("repeatDate",periodArray[1]);

            // The two equality checks add rows dated exactly on either endpoint, which the strict
            // comparisons above leave out; the brackets keep the type filter on all four.
            qb.whereAppendOr();
            qb.whereEquals("repeatDate",periodArray[0]);

            qb.whereAppendOr();
            qb.where("repeatDate=?)", new Object[]{periodArray[1]});
        }

        // Paging is skipped when EmptyUtil reports page or pageSize empty.
        if(EmptyUtil.isNotEmpty(page) && EmptyUtil.isNotEmpty(pageSize)){
            qb.limit(page, pageSize);
        }

        qb.appendOrderAscBy("repeatDate");
        return qb;
    }

    public static QueryBuilder getByTaskidBuilder(Context ctx, int id) {
        QueryBuilder qb = new QueryBuilder<>(TaskRepeatModel.class);
        qb.whereEquals("taskId", id);
        return qb;
    }

    public static QueryBuilder getByDateBuilder(Context ctx, String date) {
        QueryBuilder qb = new QueryBuilder<>(TaskRepeatModel.class);
        // This is an exact string match, so date must use the same format as the stored repeatDate
        // values.
        qb.whereEquals("repeatDate", date);
        return qb;
    }

    public static QueryBuilder getByDate(Context ctx, String[] periodArray){
        QueryBuilder qb = new QueryBuilder<>(TaskRepeatModel.class);

        if(periodArray != null) {
            qb.whereAppendAnd();
            qb.whereGreaterThan("repeatDate", periodArray[0]);
            qb.whereAppendAnd();
            qb.whereLessThan("repeatDate",periodArray[1]);

            qb.whereAppendOr();
            qb.whereEquals("repeatDate",periodArray[0]);

            qb.whereAppendOr();
            qb.whereEquals("repeatDate",periodArray[1]);
        }

        qb.appendOrderAscBy("repeatDate");
        return qb;
    }

    public static QueryBuilder getByLevelBuilder(Context ctx, int level, int page, int pageSize) {
        QueryBuilder qb = new QueryBuilder<>(TaskRepeatModel.class);
        qb.whereEquals("level", level);
        // Unlike getByTypeCode, paging here is always applied.
        qb.limit(page, pageSize);
        qb.appendOrderAscBy("repeatDate");
        return qb;
    }
}

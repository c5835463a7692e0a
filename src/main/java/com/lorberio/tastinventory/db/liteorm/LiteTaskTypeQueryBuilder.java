/*
 * Builds an unexecuted LiteOrm query returning every TaskTypeModel row, ordered by its sort column
 * ascending.
 */
package com.lorberio.tastinventory.db.liteorm;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;

public class LiteTaskTypeQueryBuilder {
    public static QueryBuilder getTypeBySort(Context ctx){
        QueryBuilder qb = new QueryBuilder<>(TaskTypeModel.class);
        qb.appendOrderAscBy("sort");
        return qb;
    }

}

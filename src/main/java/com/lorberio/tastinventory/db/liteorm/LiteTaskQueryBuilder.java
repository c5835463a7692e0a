/*
 * Builds LiteOrm queries over TaskInfoModel rows, left unexecuted and ready to pass to
 * OrmDBHelper.queryByBuilder. LiteOrm writes the where clause as text in call order, so each
 * condition after the first must be joined by whereAppendAnd. The two window queries first
 * restrict to the uid read from MyPreference, then bound remindTime strictly on both sides.
 */
package com.lorberio.tastinventory.db.liteorm;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.EmptyUtil;

import java.util.Date;

public class LiteTaskQueryBuilder {

    public static QueryBuilder getTaskBuilder(Context ctx ) {
        QueryBuilder qb = new QueryBuilder<>(TaskInfoModel.class);
        int uid = MyPreference.getInstance(ctx).getUid();
        // A uid of -1, or one EmptyUtil reports empty, adds no uid condition, so tasks of every
        // uid can match; otherwise the trailing AND links the uid test to the time bounds.
        if(EmptyUtil.isNotEmpty(uid) && uid != -1){
            qb.whereEquals("uid", uid);
            qb.whereAppendAnd();
        }
        // Both bounds are exclusive, so a task reminded exactly at the start or end time DateUtils
        // returns for today is left out.
        qb.whereGreaterThan("remindTime", DateUtils.getTodayStartTime(new Date()));
        qb.whereAppendAnd();
        qb.whereLessThan("remindTime", DateUtils.getTodayEndTime(new Date()));
        return qb;
    }

    public static QueryBuilder getTaskByPeriodBuilder(Context ctx, String[] periodArray ) {
        QueryBuilder qb = new QueryBuilder<>(TaskInfoModel.class);
        int uid = MyPreference.getInstance(ctx).getUid();
        if(EmptyUtil.isNotEmpty(uid) && uid != -1){
            qb.whereEquals("uid", uid);
            qb.whereAppendAnd();
        }
        qb.whereGreaterThan("remindTime", periodArray[0]);
        qb.whereAppendAnd();
        qb.whereLessThan("remindTime", periodArray[1]);
        return qb;
    }

    public static QueryBuilder getTaskByIdBuilder(Context ctx, int id) {
        QueryBuilder qb = new QueryBuilder<>(TaskInfoModel.class);
        qb.whereEquals("id", id);
        return qb;
    }

    public static QueryBuilder getTaskByLevelBuilder(Context ctx, int level, int page, int pageSize) {
        QueryBuilder qb = new QueryBuilder<>(TaskInfoModel.class);
        qb.whereEquals("level", level);
        // page goes straight into limit's first argument, unlike the greenDAO builders, which
        // multiply it by pageSize.
        qb.limit(page, pageSize);
        qb.appendOrderDescBy("createTime");
        return qb;
    }

    public static QueryBuilder getTaskByTypeCode(Context ctx, String typeCode, String[] periodArray, int page, int pageSize){
        QueryBuilder qb = new QueryBuilder<>(TaskInfoModel.class);

        // "SY" selects all types
        if(!typeCode.equals("SY")){
            qb.whereEquals("typeCode", typeCode);
        }

        if(periodArray != null) {
            qb.whereAppendAnd();
            qb.whereGreaterThan("remindTime", periodArray[0]);
            qb.whereAppendAnd();
            qb.whereLessThan("remindTime",periodArray[1]);
            qb.limit(page, pageSize);
        }
        qb.appendOrderDescBy("createTime");
        return qb;
    }


}

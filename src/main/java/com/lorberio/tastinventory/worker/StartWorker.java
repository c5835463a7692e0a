/*
 * Looks up the reminder records attached to one task by its id and logs the task name together
 * with those records as JSON.
 */
package com.lorberio.tastinventory.worker;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.db.greendao.querybuilder.RemindQueryBuilder;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.EmptyUtil;

import java.util.List;

public class StartWorker {
    public final static String TAG="StartWorker";

    /**
     * 单次提醒任务启动
     */
    public static void startSingleTask(Context context, TaskInfoModel taskModel) {
        // The task id is the only filter, so every reminder kind of the task is returned.
        List<TaskRemindModel> remindList = RemindQueryBuilder.getByTaskidBuilder(taskModel.getId()).list();
        DLog.d(TAG,"任务名称："+taskModel.getName() +"对应提醒列表------->:"+ JSON.toJSONString(remindList));
        if (EmptyUtil.isNotEmpty(remindList) && remindList.size()>0){
            for (TaskRemindModel remindModel : remindList){

            }
        }
    }

}

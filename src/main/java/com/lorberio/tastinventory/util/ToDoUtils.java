package com.lorberio.tastinventory.util;

import android.content.Context;

import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;

import java.util.List;

public class ToDoUtils {


    public static List<TaskInfoModel> getTodayTask(Context context){
        List<TaskInfoModel> todaytasks = null;
        try {
          // Returns every stored task, not filtered by date. Returns null if the query throws.
          todaytasks  = TaskInfoDao.getInstance().getDaoUtils().queryAll();
        } catch (Exception e) {
        }
        return todaytasks;
    }

    public static List<TaskInfoModel> getTaskByPeriod(Context context,int data){
        // Always returns null.
        return null;
    }
}

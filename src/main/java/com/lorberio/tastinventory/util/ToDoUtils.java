/*
 * Gathers today's tasks. RepeatQueryBuilder finds the occurrence rows dated with
 * DateUtils.getTodayStr, and then TaskInfoDao loads each referenced task by its id.
 */
package com.lorberio.tastinventory.util;

import android.content.Context;

import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ToDoUtils {


    public static List<TaskInfoModel> getTodayTask(Context context){
        List<TaskInfoModel> todaytasks = null;
        try {
          // The tasks with an occurrence row on today's date, each once. Returns null if the query throws.
          List<TaskRepeatModel> repeats = RepeatQueryBuilder.getByDateBuilder(DateUtils.getTodayStr()).list();
          Set<Long> taskIds = new HashSet<>();
          List<TaskInfoModel> tasks = new ArrayList<>();
          for (TaskRepeatModel repeat : repeats) {
              // Set.add returns false for an id already seen, so each task is queried once. Tasks
              // keep the order of their first row in the query result.
              if (taskIds.add(repeat.getTaskId())) {
                  tasks.add(TaskInfoDao.getInstance().getDaoUtils().queryById(repeat.getTaskId()));
              }
          }
          todaytasks = tasks;
        } catch (Exception e) {
        }
        return todaytasks;
    }

    public static List<TaskInfoModel> getTaskByPeriod(Context context,int data){
        return null;
    }
}

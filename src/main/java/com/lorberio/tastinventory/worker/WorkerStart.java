/*
 * Schedules today's one-off reminder notifications through WorkManager. Reminder records come from
 * two queries. The first takes tasks whose repeat falls on today, without their day-before
 * reminders. The second takes tasks whose repeat falls N days ahead and keeps only the reminder
 * whose code is N. Each reminder's task time becomes a timestamp in getRemindDate, which is turned
 * into a delay in minutes and queued as a RemindWorker under a name unique to the reminder.
 * Reminders already due are only logged.
 */
package com.lorberio.tastinventory.worker;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.alibaba.fastjson.JSON;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.generate.TaskRemindModelDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RemindQueryBuilder;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.enums.RemindEnum;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.EmptyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkerStart {
    public final static String TAG = "WorkerStart";
    /**
     * Codes of the day-before reminder kinds. The first loop excludes them, and the second uses
     * each code directly as a number of days, so a code must equal its day count.
     */
    private final static Integer[] DAYS_BEFORE = {RemindEnum.BEFOREONEDAY.getCode(), RemindEnum.BEFORETWODAY.getCode(),
            RemindEnum.BEFORETHREEDAY.getCode(), RemindEnum.BEFOREFOREDAY.getCode()};

    /**
     * 单次提醒任务启动
     */
    public static void startSingleTask(Context context) {
        String today = DateUtils.getTodayStr();
        //根据今天月日查找任务重复提醒表，取得重复任务
        List<TaskRepeatModel> todayTask = RepeatQueryBuilder.getByDateBuilder(today).list();
        DLog.d(TAG, "今天的任务：" + todayTask.size() + "个，明细------>" + JSON.toJSONString(todayTask));
        //根据重复任务id，取得重复任务的提醒，并开启定时提醒
        List<TaskRemindModel> remindList = new ArrayList<>();
        for (TaskRepeatModel repeatModel : todayTask) {
            // A task appearing twice in todayTask adds its reminders twice; the unique work name
            // below queues each reminder once. Reminders days before are taken from later days.
            remindList.addAll(RemindQueryBuilder.getByTaskidBuilder(repeatModel.getTaskId())
                    .where(TaskRemindModelDao.Properties.RemindEnum.notIn((Object[]) DAYS_BEFORE)).list());
        }
        //提前N天的提醒（code即天数）：N天后的任务，今天在任务时间提醒
        for (int days : DAYS_BEFORE) {
            // For days=3 the offset is -3*24*60 = -4320 minutes from now, so getBefMinTime gives
            // the date three days ahead, and that date's repeat rows are then read.
            String day = DateUtils.dateFormatYYYYMMdd(DateUtils.getBefMinTime(-days * 24 * 60, new Date()));
            for (TaskRepeatModel repeatModel : (List<TaskRepeatModel>) RepeatQueryBuilder.getByDateBuilder(day).list()) {
                remindList.addAll(RemindQueryBuilder.getByTaskidBuilder(repeatModel.getTaskId())
                        .where(TaskRemindModelDao.Properties.RemindEnum.eq(days)).list());
            }
        }
        DLog.d(TAG, "今天的提醒：" + remindList.size() + "个，明细------->:" + JSON.toJSONString(remindList));
        if (EmptyUtil.isNotEmpty(remindList) && remindList.size() > 0) {
            for (TaskRemindModel remindModel : remindList) {
                //根据任务id查找任务
                TaskInfoModel singleTask = TaskInfoDao.getInstance().getDaoUtils().queryById(remindModel.getTaskId());
                // Example: task time "09:00" with BEFORE30M gives 08:30; with any day-before code
                // it gives 09:00, because those branches subtract nothing.
                String defExeTime = getRemindDate(remindModel.getRemindEnum(), singleTask.getTime());
                long delayMinute = DateUtils.getDelayMin(defExeTime);
                //定时执行提醒
                if (delayMinute > 0){
                    DLog.d(TAG,"启动提醒任务---->单次提醒----->延迟"+delayMinute+"分钟执行");
                    // The tag and the unique name both use the reminder id, while the input data
                    // carries the task id that RemindWorker reads.
                    WorkRequest mWorkRequest =
                            new OneTimeWorkRequest.Builder(RemindWorker.class)
                                    // 延迟时长 TimeUnit 时间单位有时、分、秒、毫秒等选择设置
                                    .setInitialDelay(delayMinute, TimeUnit.MINUTES)
                                    // 设置tag
                                    .addTag("single_" + remindModel.getId())
                                    .setInputData(new Data.Builder()
                                            .putLong("id", remindModel.getTaskId())
                                            .build()
                                    )
                                    .build();
                    // KEEP drops a request whose name already has pending or running work, so
                    // calling this method again before the reminder fires does not queue a second
                    // notification for it.
                    WorkManager.getInstance(context).enqueueUniqueWork("single_" + remindModel.getId(), ExistingWorkPolicy.KEEP, (OneTimeWorkRequest) mWorkRequest);
                }else {
                    DLog.d(TAG,"该提醒已逾期，逾期"+ delayMinute+"分钟");
                }

            }
        }
    }

    //获取对应的提醒时间
    private static String getRemindDate(int remindEnum, String taskTime) {

        // taskTime must have at least two colon-separated numeric parts. For example, "18:45"
        // gives hour 18 and minute 45, which getDateStrByHourAndMinute turns into a date-time
        // string that is then parsed back to a Date.
        String[] taskTimeS = taskTime.split(":");
        Integer hour = Integer.parseInt(taskTimeS[0]);
        Integer mintue = Integer.parseInt(taskTimeS[1]);
        String timeShort = DateUtils.getDateStrByHourAndMinute(hour, mintue);
        Date taskDate = DateUtils.strToDateYYYYMMDDHHMMSS(timeShort);

        Date date;
        // Each branch subtracts minutes from the task time: 5, 30 or 60 before it. The day
        // branches subtract 0: their task is that many days ahead, so today at its time is the
        // day before it. SAMEDAY and RIGHTTIME also subtract 0.
        if (remindEnum == RemindEnum.SAMEDAY.getCode()) {
            //任务当天的时间
            date = DateUtils.getBefMinTime(0, taskDate);
        } else if (remindEnum == RemindEnum.BEFOREONEDAY.getCode()) {
            //任务前一天的时间
            date = DateUtils.getBefMinTime(0, taskDate);
        } else if (remindEnum == RemindEnum.BEFORETWODAY.getCode()) {
            //任务前两天的时间
            date = DateUtils.getBefMinTime(0, taskDate);
        } else if (remindEnum == RemindEnum.BEFORETHREEDAY.getCode()) {
            //任务前三天的时间
            date = DateUtils.getBefMinTime(0, taskDate);
        } else if (remindEnum == RemindEnum.BEFOREFOREDAY.getCode()) {
            //任务前七天的时间
            date = DateUtils.getBefMinTime(0, taskDate);
        } else if (remindEnum == RemindEnum.RIGHTTIME.getCode()) {
            //准点时分
            date = DateUtils.getBefMinTime(0, taskDate);
        } else if (remindEnum == RemindEnum.BEFORE5M.getCode()) {
            //前5分钟
            date = DateUtils.getBefMinTime(5, taskDate);
        } else if (remindEnum == RemindEnum.BEFORE30M.getCode()) {
            //前30分钟
            date = DateUtils.getBefMinTime(30, taskDate);
        } else if (remindEnum == RemindEnum.BEFORE1H.getCode()) {
            //前1小时
            date = DateUtils.getBefMinTime(1 * 60, taskDate);
        } else {
            date = null;
        }
        return DateUtils.dateFormatyyyyMMddHHmmss(date);
    }
}

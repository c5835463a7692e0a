/*
 * Background job that posts a reminder notification for one task. It reads the task id that
 * WorkerStart puts under "id" (0 if absent), sets up NotificationUtil with the application
 * context, posts the notification and always reports success.
 */
package com.lorberio.tastinventory.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lorberio.tastinventory.notification.NotificationUtil;

public class RemindWorker extends Worker {

    //创建Worker，在doWork()方法中执行异步任务，通知系统任务是否执行成功或者失败
    // 退出条件Result.success(),Result.failure()
    public RemindWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Long id =  getInputData().getLong("id", 0);
        Log.i("Worker","开始提醒-------->任务id: "+id);
        NotificationUtil.getInstance(getApplicationContext());
        NotificationUtil.initNotification1(id);
        return Result.success();
    }
}

/*
 * A short-lived started service that turns each alarm start into a task reminder notification and
 * then stops itself.
 */
package com.lorberio.tastinventory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorberio.tastinventory.notification.NotificationUtil;

/**
 * 闹钟提醒服务：由 AlarmReceiver 带着闹钟的 intent 启动，按 "id"（任务id，AlarmService 放入的 Long）
 * 发出任务提醒通知（点击进入任务详情，并按任务铃声响铃），然后结束。
 */
public class AlarmServiceTest extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationUtil.getInstance(this);
        // If the "id" extra is missing, -1 is passed.
        NotificationUtil.initNotification1(intent.getLongExtra("id", -1));
        // stopSelf(startId) stops the service only if no newer start request has arrived, so
        // alarms that overlap are each handled.
        stopSelf(startId);
        // If the process is killed, the service is not restarted with a redelivered intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.lorberio.tastinventory.service;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.os.Binder;
import android.os.IBinder;

import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.notification.NotificationUtil;
import com.lorberio.tastinventory.util.EmptyUtil;
import com.lorberio.tastinventory.util.SystemRingManager;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 前台提醒服务：带停止按钮的常驻通知，播放 "id"（任务重复记录id）对应任务的铃声；
 * 点通知上的停止按钮（STOP_ALARM_SERVICE）停止铃声、移除通知并回调界面。
 */
public class AlarmServiceFrontend extends Service {

    private final LocationBinder binder = new LocationBinder();
    private UpdateUiCallBack updateUiCallBack;
    private Ringtone ringtone;

    public class LocationBinder extends Binder {
        public AlarmServiceFrontend getService() {
            return AlarmServiceFrontend.this;
        }
    }

    public void registerCallback(UpdateUiCallBack updateUiCallBack) {
        this.updateUiCallBack = updateUiCallBack;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (NotificationUtil.CLICK_INTENT_ACTION_CLOSE.equals(intent.getAction())) {
            stopRing();
            stopForeground(true);
            if (updateUiCallBack != null) {
                updateUiCallBack.updateUi(null, 0, 0);
            }
            stopSelf();
            return START_NOT_STICKY;
        }
        NotificationUtil.getInstance(this);
        NotificationUtil.initNotification();
        TaskRepeatModel repeatModel = TaskRepeatDao.getInstance().getDaoUtils().queryById(intent.getIntExtra("id", -1));
        if (repeatModel != null) {
            TaskInfoModel taskModel = repeatModel.getTaskInfoModel();
            if (EmptyUtil.isNotEmpty(taskModel.getRingName())) {
                // 按名称找系统铃声，找不到不播放
                List<Ringtone> rings = SystemRingManager.getAllRing(this).stream()
                        .filter(x -> x.getTitle(this).equals(taskModel.getRingName()))
                        .collect(Collectors.toList());
                if (!rings.isEmpty()) {
                    stopRing();
                    ringtone = rings.get(0);
                    SystemRingManager.start(ringtone);
                }
            }
        }
        return START_NOT_STICKY;
    }

    private void stopRing() {
        if (ringtone != null) {
            SystemRingManager.stop(ringtone);
            ringtone = null;
        }
    }

    @Override
    public void onDestroy() {
        stopRing();
        super.onDestroy();
    }
}

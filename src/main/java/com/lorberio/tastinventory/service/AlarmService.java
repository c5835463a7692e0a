package com.lorberio.tastinventory.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.carmelo.library.KeepliveService;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.receiver.AlarmReceiver;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.EmptyUtil;
import com.lorberio.tastinventory.util.ToDoUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

//提醒服务
public class AlarmService extends KeepliveService {
private static final String KEY_RINGTONE = "ring_tone";
    /**
     * These three fields hold only the most recently built alarm objects; each loop pass
     * overwrites them.
     */
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private Intent startNotification;
    private static final String TAG = "service";
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"服务启动！");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        Log.d(TAG, "通知栏初始化成功");
        //获取当前时间
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        //读取当天的任务信息
        List<TaskInfoModel> taskList = ToDoUtils.getTodayTask(this);
        //用Toast显示当天任务数量
        Toast.makeText(getApplicationContext(),""+ taskList.size(), Toast.LENGTH_LONG).show();
        if (taskList!=null){
            try {
                //遍历当天任务，为每个任务准备提醒广播
               for (TaskInfoModel task_each:taskList){
                       // 任务当天的时间（时:分），已过或没有时间的任务不设提醒
                       if (EmptyUtil.isEmpty(task_each.getTime())) continue;
                       // The time must have the form "H:M". A missing minute part or a non-numeric
                       // value throws, and the catch below then ends the whole loop.
                       String[] taskTime = task_each.getTime().split(":");
                       Date alarmDate = DateUtils.strToDateYYYYMMDDHHMMSS(DateUtils.getDateStrByHourAndMinute(Integer.parseInt(taskTime[0]), Integer.parseInt(taskTime[1])));
                       // Times at or before now are skipped. For example, a task at 08:30 gets no
                       // alarm when the service starts at 09:00.
                       if (alarmDate.getTime() <= instance.getTimeInMillis()) continue;
                   startNotification = new Intent(this, AlarmReceiver.class);
                       startNotification.putExtra("id",task_each.getId());
                       alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                       // Math.toIntExact throws ArithmeticException for ids outside the int range.
                       // Equal ids map to the same PendingIntent, and FLAG_UPDATE_CURRENT then
                       // refreshes its extras.
                       pendingIntent = PendingIntent.getBroadcast(this,  Math.toIntExact(task_each.getId()), startNotification,
                               PendingIntent.FLAG_UPDATE_CURRENT);
                       alarmManager.set(AlarmManager.RTC_WAKEUP, alarmDate.getTime(), pendingIntent);
                       Log.i(TAG, "发送单次提醒");
                       Log.i(TAG, "标题是:" + task_each.getName());
                       // Integer division turns the current milliseconds into whole days since the
                       // epoch.
                       Log.i(TAG, "日期是:" + System.currentTimeMillis() / 1000 /60 /60/ 24);
               }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The restart behaviour is whatever KeepliveService returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

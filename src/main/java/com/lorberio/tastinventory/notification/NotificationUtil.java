/*
 * Builds the app's alarm and reminder notifications from static state. getInstance must run first:
 * it stores a context, the NotificationManager and a shared builder on one channel id, and each
 * later call replaces all three. initNotification and createNotification put an ongoing
 * notification with a custom layout into the foreground through the stored context. That layout's
 * stop view sends CLICK_INTENT_ACTION_CLOSE to AlarmServiceFrontend. initNotification1 loads a
 * task and its first repeat row from the database, posts a reminder that opens TaskDetailActivity,
 * and plays the system ringtone whose title matches the task's ring name.
 */
package com.lorberio.tastinventory.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.service.AlarmServiceFrontend;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.EmptyUtil;
import com.lorberio.tastinventory.util.SystemRingManager;

import java.util.List;
import java.util.stream.Collectors;

public class NotificationUtil {


    public static String TAG = "NotificationUtil";
    public static NotificationUtil notificationUtil;
    /**
     * These three fields are shared by every static method and set only in getInstance, so calling
     * any other method first finds them null.
     */
    private static Context mContext;
    static NotificationManager mNotificationManager;
    static NotificationCompat.Builder mBuilder;

    /**
     * Used by the shared builder and by every channel created below, so all of this class's
     * notifications go to one channel.
     */
    private static String CHANNEL_ONE_ID = "com.lorberio.tastinventory";
    public static String CLICK_INTENT_ACTION_CLOSE = "STOP_ALARM_SERVICE";
    /**
     * The foreground notification and the reminder from initNotification1 both use id 100, so
     * posting either one replaces whatever is shown under it.
     */
    private static int ALARM_NOTIFY_ID = 100;

    /**
     * Every call creates a new instance and overwrites all static state, so the last context
     * passed wins. initNotification and createNotification cast that context to Service.
     */
    public static NotificationUtil getInstance(Context context) {

        notificationUtil = new NotificationUtil();
        mContext = context;
        mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext)
                .setChannelId(CHANNEL_ONE_ID);

        return notificationUtil;
    }

    /**
     * Builds on the shared mBuilder, so settings made here stay on it for later builds until they
     * are overwritten.
     */
    public static void initNotification(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID,
                    "Channel One", NotificationManager.IMPORTANCE_DEFAULT);
            //创建通知渠道
            mNotificationManager.createNotificationChannel(channel);
        }
        //实例化自定义RemoteViews
        RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.notification);

        //监听按钮事件
        Intent intent = new Intent(mContext, AlarmServiceFrontend.class);
        intent.setAction(CLICK_INTENT_ACTION_CLOSE);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, 0);
        // Tapping the ivStop view starts AlarmServiceFrontend with the close action rather than
        // opening an activity.
        remoteView.setOnClickPendingIntent(R.id.ivStop, pendingIntent);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away. It stays until it is
        // cancelled in code or the service leaves the foreground.
        mBuilder
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContent(remoteView)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setOnlyAlertOnce(true);// 设置是否只提醒一次
        // The cast below requires mContext to be a Service; any other context throws
        // ClassCastException.
        Notification notification= mBuilder.build();
        ((Service)mContext).startForeground(ALARM_NOTIFY_ID, notification);
    }
    /**
     * Removes whatever is shown under id 100: the foreground notification or a reminder from
     * initNotification1.
     */
    public static void cancelNotication(){
        mNotificationManager.cancel(ALARM_NOTIFY_ID);
    }

    /**
     * Builds the same foreground notification as initNotification, but on a new builder from the
     * given context, so mBuilder is left untouched. startForeground still goes through mContext,
     * which must be a Service.
     */
    public static void createNotification(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID,
                    "Channel One", NotificationManager.IMPORTANCE_DEFAULT);
            //创建通知渠道
            mNotificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,CHANNEL_ONE_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        notificationBuilder.setOngoing(true);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);

        Intent intent = new Intent(context, AlarmServiceFrontend.class);
        intent.setAction(CLICK_INTENT_ACTION_CLOSE);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.ivStop, pendingIntent);
        notificationBuilder.setContent(remoteViews);


        Notification notification = notificationBuilder.build();
        ((Service)mContext).startForeground(ALARM_NOTIFY_ID, notification);
    }

    /**
     * 发送通知
     * @param id 任务id
     */
    public static void initNotification1(Long id) {

        // If no task has this id, an empty TaskInfoModel is used instead, so the title may be null
        // but the reminder is still posted.
        TaskInfoModel daoInfoModel = TaskInfoDao.getInstance().getDaoUtils().queryById(id);
        DLog.d(TAG, "taskInfoModel=" + JSON.toJSONString(daoInfoModel));
        TaskInfoModel model = new TaskInfoModel();
        if (daoInfoModel != null) {
            model = daoInfoModel;
        }
        // Only the first repeat row is used, and the task is attached to it so both travel in the
        // one "bean" extra. With no rows, an empty TaskRepeatModel is sent.
        List<TaskRepeatModel> repeatModels = RepeatQueryBuilder.getByTaskidBuilder(id).list();
        DLog.d(TAG, "repeatModels=" + JSON.toJSONString(repeatModels));
        TaskRepeatModel daoRepeatModel = new TaskRepeatModel();
        if (repeatModels.size() > 0) {
            daoRepeatModel = repeatModels.get(0);
            daoRepeatModel.setTaskInfoModel(model);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ONE_ID,
                    "Channel One", NotificationManager.IMPORTANCE_DEFAULT);
            //创建通知渠道
            mNotificationManager.createNotificationChannel(channel);
        }
        Intent i = new Intent(mContext, TaskDetailActivity.class);
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contetnIntent = PendingIntent.getActivity(mContext, 0, i,PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent = new Intent(mContext, TaskDetailActivity.class);
        intent.putExtra("bean", daoRepeatModel);

        // Request code 1 keeps this PendingIntent separate from those made with code 0.
        // FLAG_UPDATE_CURRENT replaces its extras on each call, so a tap delivers the latest bean.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, intent,  PendingIntent.FLAG_UPDATE_CURRENT);

        // Overrides the ongoing, non-cancelling settings that initNotification may have left on
        // mBuilder, so this reminder can be dismissed and clears when tapped. Other settings from
        // that call, such as the custom content view, stay on the builder.
        mBuilder.setContentTitle(model.getName()).setContentText("点击查看详情>>")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher)
               .setOnlyAlertOnce(true)
                .setContentIntent(contentIntent);//点击的事件处理

        Notification notification = mBuilder.build();
        // Replaces the notification currently shown under ALARM_NOTIFY_ID with this reminder.
        mNotificationManager.notify(ALARM_NOTIFY_ID, notification);


        if (EmptyUtil.isNotEmpty(model.getRingName())) {
            // model is reassigned above, so it is not effectively final; this copy lets the lambda
            // below use it.
            TaskInfoModel ringModel = model;
            // Compares the title of every system ringtone with the ring name by exact,
            // case-sensitive equality and plays the first match; e.g. ring name "A" plays only a
            // ringtone titled exactly "A".
            List<Ringtone> collect = SystemRingManager.getAllRing(mContext).stream().filter(x -> x.getTitle(mContext).equals(ringModel.getRingName()))
                    .collect(Collectors.toList());
            // 找不到同名铃声时不播放
            if (!collect.isEmpty()) {
                SystemRingManager.start(collect.get(0));
            }
        }
    }


}

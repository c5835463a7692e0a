/*
 * Handles an alarm broadcast for one task. It reads the task id from the "id" extra, loads that
 * task, and stops if there is none. Otherwise it posts a high-priority notification keyed by the
 * task id, opens RemindDialog with the task, and forwards the same intent to AlarmServiceTest. The
 * task is held in an instance field, so onReceive must set it before showNormal and showDialog
 * read it.
 */
package com.lorberio.tastinventory.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.service.AlarmServiceTest;
import com.lorberio.tastinventory.ui.home.RemindDialog;

public class AlarmReceiver extends BroadcastReceiver {
    private static final int NOTIFICATION_ID_1 = 0x113;

    private static final String KEY_VIBRATE = "vibrator";
    private static final String KEY_RINGTONE = "ring_tone";

    private static final String TAG = "receiver";

    /**
     * The task found for the current call; a call whose lookup finds none returns before using it.
     */
    private TaskInfoModel taskModel;
    private String dsc;
    private String title;
    private String ringTone;

    /**
     * A channel id of its own, separate from the one NotificationUtil posts to.
     */
    private String CHANNEL_ID = "todo";
    private String CHANNEL_NAME = "Todo Notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the broadcast carries no "id" extra.
        long id = intent.getLongExtra("id", -1);

        TaskInfoModel daoInfoModel = TaskInfoDao.getInstance().getDaoUtils().queryById(id);
        if (daoInfoModel != null) {
            taskModel = daoInfoModel;
        } else {
            // No such task (deleted, or no "id" extra): nothing to remind of.
            return;
        }

        // The notification is posted first, then the dialog is opened, then the service is
        // started; all three use the same task.
        showNormal(context);
        showDialog(context);

        // The incoming intent is reused, so AlarmServiceTest receives the same "id" extra.
        // setClass retargets the intent from this receiver to the service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, AlarmServiceTest.class);
        context.startService(intent);
    }

    private void showNormal(Context context) {
        // Both the full-screen intent and a tap on the notification open MainActivity, not a task
        // screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context,
                MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setTicker(taskModel.getName())
                .setContentInfo("事项提醒")
                .setContentTitle(taskModel.getName())
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setFullScreenIntent(pendingIntent, true)
                .setContentIntent(pendingIntent);

        // DEFAULT_ALL turns on the default sound, vibration and lights for this notification.
        builder.setDefaults(Notification.DEFAULT_ALL);
        Log.i("receiver", "默认铃声");
        // Public visibility shows the full content on the lock screen. The version check guards a
        // method that exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // From Android O a notification needs a channel, so the channel is created and set on the
        // builder before it is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        builder.build();
        // Using the task id as the notification id gives each task its own slot, so a later alarm
        // for the same task replaces its earlier notification. getId() must not be null, and
        // Math.toIntExact throws ArithmeticException for ids beyond int range.
        notificationManager.notify(Math.toIntExact(taskModel.getId().longValue()), builder.build());
    }

    private void showDialog(Context context) {
        Intent intent = new Intent(context, RemindDialog.class);
        // The cast requires TaskInfoModel to implement Parcelable; the task is sent under the
        // "bean" key.
        intent.putExtra("bean", (Parcelable) taskModel);
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; without that flag startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

package com.lorberio.tastinventory.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.lorberio.tastinventory.util.DateUtils;

/**
 * Implementation of App Widget functionality.
 */
public class MyRemoteAppWidget extends AppWidgetProvider {


    /**
     * Builds one widget instance's views: a list backed by MyRemoteService, today's date, and the
     * refresh and add buttons. It then pushes the views to the manager for that id.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        // 构造方法包含两个参数  context ：应用上下文  class ： 组件类    返回要更新的组件名称
        ComponentName componentName = new ComponentName(context, MyRemoteAppWidget.class);

        // 创建远程使用的布局的类   packageName ： 当前应用的包名
        // RemoteViews(String packageName, @LayoutRes int layoutId)    layoutId ： 这里填写小部件的布局文件id
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.my_remote_widget);

        // 创建远程ListView的 adapter 的意向  context ：上下文     class ： 服务类 即真正添加remoteAdapter数据的类
        Intent serviceIntent = new Intent(context, MyRemoteService.class);
        // 绑定小部件id  因为是后台服务和小部件的通信  所以跟activity传值一样要有标识
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // 用意图自身生成 data，使携带不同小部件id的意图不会被视为相同
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // 给listview设置数据源适配器    参数  layoutId ： 列表对应的id     intent ：远程额adapter 使用的意图
        views.setRemoteAdapter(R.id.widget_list, serviceIntent);

        // 点击事件的发起显示意图    context ： 上下文  要点击跳转到哪个类
        Intent broadcastIntent = new Intent(context, MyRemoteAppWidget.class);
        // 设置对应的事件   随便写的 一个Action
        broadcastIntent.setAction("clickAction");
        // 传递数据
        broadcastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // PendingIntent matching ignores extras. Putting the intent's own URI in data keeps each
        // widget id's broadcast separate, so FLAG_UPDATE_CURRENT cannot overwrite another
        // instance's extras.
        broadcastIntent.setData(Uri.parse(broadcastIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // 点击事件的延迟执行意图  请求方法
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 列表项点击事件模板设置
        views.setPendingIntentTemplate(R.id.widget_list, pendingIntent);

        views.setTextViewText(R.id.tv_date, DateUtils.getTodayStrMmddChinese());

        // This intent carries no widget id or data, so every instance shares one refresh
        // PendingIntent. Its different action keeps it apart from the click broadcast that also
        // uses request code 0.
        Intent refreshIntent = new Intent(context, MyRemoteAppWidget.class);
        refreshIntent.setAction("refresh");
        PendingIntent refreshPendingIntent=PendingIntent.getBroadcast(context,0,refreshIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_refresh,refreshPendingIntent);

        views.setOnClickPendingIntent(R.id.iv_add, PendingIntent.getActivity(context, 1, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        // 通知管理者更新该组件   appWidgetId :小部件id  views ：使用远程布局的类
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each id gets its own RemoteViews and adapter intent.
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Runs only when the first instance of this provider is placed.
     */
    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        Toast toast = Toast.makeText(context, "用户将widget添加桌面了", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Runs on every removal, with only the ids just removed.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Toast toast = Toast.makeText(context, "用户将widget从桌面移除了", Toast.LENGTH_SHORT);
        toast.show();
        super.onDeleted(context, appWidgetIds);
    }

    // 全部小部件都从桌面上移除时触发
    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onDeleted and the
        // others. The custom actions below are not handled there.
        super.onReceive(context, intent);
        String strAction = intent.getAction();
        // 点击事件的实现
        if (strAction != null && strAction.equals("refresh")) {

            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, MyRemoteAppWidget.class);
            // Reloads the shared static list first. onDataSetChanged is empty, so the notify below
            // shows only what was loaded here.
            MyRemoteViewsFactory.getLocalData();

            // Applies to every instance of this provider, not only the one tapped.
            manager.notifyAppWidgetViewDataChanged(manager.getAppWidgetIds(componentName), R.id.widget_list);
        } else if (strAction != null && strAction.equals("clickAction")) {
            // "content" comes from the row fill-in intent set in getViewAt. The text is null if
            // that extra is absent.
            Toast toast = Toast.makeText(context, intent.getStringExtra("content"), Toast.LENGTH_SHORT);
            toast.show();
            // The row's "bean" goes on to the task's detail screen.
            context.startActivity(new Intent(context, TaskDetailActivity.class).putExtras(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

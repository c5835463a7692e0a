/*
 * Builds the rows of the widget's task list from repeat records held in a static list. The host
 * calls onCreate, which loads the records, then getCount and getViewAt to draw each row. The
 * widget's refresh broadcast reloads the same static list through getLocalData before telling the
 * host the data changed. Each row carries a fill-in intent with the task name and record, which is
 * merged into the widget's click template.
 */
package com.lorberio.tastinventory.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.alibaba.fastjson.JSON;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.enums.TaskStatusEnum;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public static final String TAG = MyRemoteViewsFactory.class.getSimpleName();
    /**
     * Static so that getLocalData can run without a factory instance; each constructor call
     * overwrites it.
     */
    private static Context mContext;
    public static List<String> mList = new ArrayList<>();
    static List<TaskRepeatModel> repeatModels = new ArrayList<>();

    public MyRemoteViewsFactory(Context applicationContext, Intent intent) {
        mContext = applicationContext;
    }

    @Override
    public void onCreate() {
        for(int i = 0; i< 5; i++) {
            mList.add("item" + i);
        }
        getLocalData();
    }

    /**
     * Replaces repeatModels with a fresh query result instead of adding to it, so repeated
     * refreshes don't grow the list. It reads mContext, so a factory must have been constructed
     * first.
     */
    public static void getLocalData(){
        List<TaskRepeatModel> repeatList = RepeatQueryBuilder.getByTypeCode(mContext,"SY", DateUtils.getPeroid(0),0,10).list();
        repeatModels = repeatList;

        DLog.d(TAG,"任务重复数据----->："+repeatList.size()+"条-明细："+ JSON.toJSONString(repeatList));
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
        repeatModels.clear();
    }

    @Override
    public int getCount() {
        return repeatModels.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        TaskRepeatModel bean = repeatModels.get(position);
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.widget_list_item);
        rv.setTextViewText(R.id.tv_task, bean.getTaskInfoModel().getName());
        if (bean.getStatus() == TaskStatusEnum.TODO.getCode().intValue()) {
            rv.setTextColor(R.id.tv_task, mContext.getColor(R.color.black_2e2e36));
            rv.setImageViewResource(R.id.iv_radio, R.drawable.ic_check_normal);
        } else if (bean.getStatus() == TaskStatusEnum.DONE.getCode().intValue()) {
            rv.setTextColor(R.id.tv_task, mContext.getColor(R.color.gray_9291a1));
            rv.setImageViewResource(R.id.iv_radio, R.drawable.ic_check_focus);
        }
        // The widget's click template supplies the action and target. These extras are merged into
        // it: "content" is shown as a toast, and all extras are passed on to the detail screen.
        Intent itemIntent = new Intent();
        itemIntent.putExtra("content", bean.getTaskInfoModel().getName());
        itemIntent.putExtra("bean", bean);
        rv.setOnClickFillInIntent(R.id.tv_task, itemIntent);
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}

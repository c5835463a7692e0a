/*
 * Lists the tasks of one day, given by the "date" extra. The user can toggle a task's done status
 * or open it in TaskDetailActivity. initData builds the adapter and loads the day's
 * TaskRepeatModel rows through getTaskData. A radio click flips status between 0 and 1 and writes
 * the row back. A delete or save result from the detail screen reloads the list.
 */
package com.lorberio.tastinventory.ui.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.ui.adapter.HomeTaskRvAdapter;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.lorberio.tastinventory.ui.view.DragFloatActionButton;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 月视图某一天的任务列表，日期来自 "date"（y-M-d）
 */
public class MonthViewDetailActivity extends BaseActivity implements HomeTaskRvAdapter.OnRadioClickLitener, HomeTaskRvAdapter.OnItemClickLitener {
    public final static String TAG = "MonthViewDetailActivity";

    @BindView(R.id.iv_add)
    DragFloatActionButton dragFloatActionButton;
    //下拉刷新控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ly_nodata)
    LinearLayout lyNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    /**
     * The adapter is handed a new list object on each load, because getTaskData replaces
     * mTaskRepeatModels.
     */
    HomeTaskRvAdapter mHomeTaskRvAdapter;
    List<TaskRepeatModel> mTaskRepeatModels = new ArrayList<>();
    String date;

    @Override
    protected String initTitle() {
        return "日程详情";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.calendar_monthview_detail;
    }

    @Override
    protected void initView() {
        // 布局与四象限详情共用，当天的列表不用其中的添加按钮、下拉刷新和加载更多
        dragFloatActionButton.setVisibility(View.GONE);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();
        date = getIntent().getStringExtra("date");
        setToolbarTitle(date);

        // The adapter starts with the empty list and is filled by getTaskData at the end of
        // initData.
        mHomeTaskRvAdapter = new HomeTaskRvAdapter(getBaseContext(), mTaskRepeatModels);
        mHomeTaskRvAdapter.setOnRadioClickLitener(this);
        mHomeTaskRvAdapter.setOnItemClickLitener(this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRecyclerView.setAdapter(mHomeTaskRvAdapter);

        getTaskData();
    }

    /**
     * 当天全部任务，没有任务时显示空视图
     */
    private void getTaskData() {
        // getPeroidByDateV2 turns the date string into the period passed to getByDate, and list()
        // runs the query and returns a new list that replaces the field.
        mTaskRepeatModels = RepeatQueryBuilder.getByDate(DateUtils.getPeroidByDateV2(date), 0, 0).list();
        DLog.d(TAG, date + "任务重复数据----->：" + mTaskRepeatModels.size() + "条-明细：" + JSON.toJSONString(mTaskRepeatModels));
        if (mTaskRepeatModels.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            lyNodata.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            lyNodata.setVisibility(View.VISIBLE);
            tvNodata.setText("当天没有任务~");
        }
        // The field was reassigned above, so without this call the adapter would keep showing the
        // old list object.
        mHomeTaskRvAdapter.setmTaskRepeatModels(mTaskRepeatModels);
        mHomeTaskRvAdapter.notifyDataSetChanged();
    }

    /**
     * 任务点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // Reads from the adapter's list, which getTaskData keeps identical to the field.
        TaskRepeatModel taskRepeatModel = mHomeTaskRvAdapter.getmTaskRepeatModels().get(position);
        Intent intent = new Intent(getBaseActivity(), TaskDetailActivity.class);
        // The detail screen gets the model as the "bean" extra, and request code 0 is what
        // onActivityResult checks.
        intent.putExtra("bean", taskRepeatModel);
        startActivityForResult(intent, 0);
    }

    /**
     * 任务选中事件
     */
    @Override
    public void onRadioClick(View view, int position) {
        TaskRepeatModel taskRepeatModel = mHomeTaskRvAdapter.getmTaskRepeatModels().get(position);
        if (taskRepeatModel.getStatus() == 0) {
            taskRepeatModel.setStatus(1);
        } else {
            taskRepeatModel.setStatus(0);
        }
        // The change is written to the database at once. The updated object is the one the adapter
        // shows, so a redraw is enough and no reload is needed.
        TaskRepeatDao.getInstance().getDaoUtils().update(taskRepeatModel);
        mHomeTaskRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页删除(1)或保存(2)后重新加载
        if (requestCode == 0 && (resultCode == 1 || resultCode == 2)) {
            getTaskData();
        }
    }
}

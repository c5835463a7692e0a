package com.lorberio.tastinventory.ui.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.bean.task.Remind;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRemindDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.ui.adapter.HomeTaskRvAdapter;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.lorberio.tastinventory.ui.home.pop.AddBottomPop;
import com.lorberio.tastinventory.ui.me.LoginActivity;
import com.lorberio.tastinventory.ui.view.DragFloatActionButton;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.DataUtil;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.advert.AdvertActivityUtil;
import com.lorberio.tastinventory.util.user.LoginUserUtil;
import com.lorberio.tastinventory.worker.WorkerStart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 月视图某一天的任务列表，日期来自 "date"（y-M-d）
 */
public class MonthViewDetailActivity extends BaseActivity implements AddBottomPop.onPopSaveListener, HomeTaskRvAdapter.OnRadioClickLitener, DragFloatActionButton.OnFloatClickListener, HomeTaskRvAdapter.OnItemClickLitener {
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
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    AddBottomPop taskAddBottomPop;
    HomeTaskRvAdapter mHomeTaskRvAdapter;
    List<TaskRepeatModel> mTaskRepeatModels = new ArrayList<>();
    String date;

    /**分页参数**/
    int pageNum = 0;
    int pageSize = 15;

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
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdvertActivityUtil.showAdvert(getBaseActivity(), flAdvert);
    }

    @Override
    protected void initData() {
        super.initData();
        date = getIntent().getStringExtra("date");
        setToolbarTitle(date);

        mHomeTaskRvAdapter = new HomeTaskRvAdapter(getBaseContext(), mTaskRepeatModels);
        mHomeTaskRvAdapter.setOnRadioClickLitener(this);
        mHomeTaskRvAdapter.setOnItemClickLitener(this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRecyclerView.setAdapter(mHomeTaskRvAdapter);

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            refreshLayout.finishRefresh();
            pageNum = 0;
            getTaskData();
        }, 500));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            refreshLayout.finishLoadMore();
            pageNum++;
            getTaskData();
        }, 500));

        getTaskData();
    }

    /**
     * 第0页替换列表并决定显示列表还是空视图，之后的页追加到列表后
     */
    private void getTaskData() {
        mTaskRepeatModels = RepeatQueryBuilder.getByDate(DateUtils.getPeroidByDateV2(date), pageNum, pageSize).list();
        DLog.d(TAG, date + "任务重复数据----->：" + mTaskRepeatModels.size() + "条-明细：" + JSON.toJSONString(mTaskRepeatModels));
        if (pageNum == 0) {
            if (mTaskRepeatModels.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                lyNodata.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                lyNodata.setVisibility(View.VISIBLE);
                tvNodata.setText("当天没有任务~");
            }
            mHomeTaskRvAdapter.setmTaskRepeatModels(mTaskRepeatModels);
        } else {
            mHomeTaskRvAdapter.getmTaskRepeatModels().addAll(mTaskRepeatModels);
        }
        mHomeTaskRvAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();
        dragFloatActionButton.setOnFloatClickListener(this);
    }

    /**
     * DragFloatActionButton点击事件
     */
    @Override
    public void onClick() {
        if (LoginUserUtil.isLogin()) {
            taskAddBottomPop = new AddBottomPop(getBaseActivity(), new TaskTypeModel("所有", "SY", null), null);
            taskAddBottomPop.setOnPopSaveListener(this);
            new XPopup.Builder(getContext())
                    .autoOpenSoftInput(true)
                    .asCustom(taskAddBottomPop).show();
        } else {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * 任务点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        TaskRepeatModel taskRepeatModel = mHomeTaskRvAdapter.getmTaskRepeatModels().get(position);
        Intent intent = new Intent(getBaseActivity(), TaskDetailActivity.class);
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
        TaskRepeatDao.getInstance().getDaoUtils().update(taskRepeatModel);
        mHomeTaskRvAdapter.notifyDataSetChanged();
    }

    /**
     * 保存添加任务
     */
    @Override
    public void onAddPopSave(TaskInfoModel taskModel, List<Remind> reminds, Time repeat, List<TaskRepeatModel> repeatModels) {
        String typeCode = taskModel.getTypeCode().equals("SY") ? null : taskModel.getTypeCode();
        taskModel.setUuid(DataUtil.getUUID(getContext()));
        taskModel.setUid(MyPreference.getInstance(getContext()).getUid() + "");
        taskModel.setIsUpload(0);
        taskModel.setCreateTime(new Date());
        taskModel.setTypeCode(typeCode);
        TaskInfoDao.getInstance().getDaoUtils().insert(taskModel);
        DLog.d(TAG, "任务保存：" + JSON.toJSONString(taskModel));
        //保存提醒
        for (Remind remind : reminds) {
            TaskRemindModel taskRemindModel = new TaskRemindModel();
            taskRemindModel.setTaskId(taskModel.getId());
            taskRemindModel.setTypeCode(typeCode);
            taskRemindModel.setRemindEnum(remind.getBeforeValue());
            taskRemindModel.setUid(MyPreference.getInstance(getContext()).getUid() + "");
            taskRemindModel.setUuid(DataUtil.getUUID(getContext()));
            taskRemindModel.setIsUpload(0);
            taskRemindModel.setCreateTime(new Date());
            TaskRemindDao.getInstance().getDaoUtils().insert(taskRemindModel);
        }
        //保存重复
        for (TaskRepeatModel repeatModel : repeatModels) {
            repeatModel.setTaskId(taskModel.getId());
            repeatModel.setTypeCode(typeCode);
            repeatModel.setLevel(taskModel.getLevel());
            repeatModel.setUid(MyPreference.getInstance(getContext()).getUid() + "");
            repeatModel.setUuid(DataUtil.getUUID(getContext()));
            repeatModel.setIsUpload(0);
            repeatModel.setCreateTime(new Date());
            TaskRepeatDao.getInstance().getDaoUtils().insert(repeatModel);
        }

        //刷新列表
        pageNum = 0;
        getTaskData();
        WorkerStart.startSingleTask(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页删除(1)或保存(2)后从第0页重新加载
        if (requestCode == 0 && (resultCode == 1 || resultCode == 2)) {
            pageNum = 0;
            getTaskData();
        }
    }
}

/*
 * Shows the tasks of one priority quadrant, chosen by the "type" intent extra (1 to 4), as a paged
 * list, and lets the user add, tick, open, filter and share them. Every load goes through
 * getTaskData, which queries repeat rows by level, filterStatus, pageNum and pageSize. Page 0
 * replaces the adapter's list, and later pages append to it. Pull-to-refresh, adding a task,
 * changing the filter and returning from the detail screen reset pageNum to 0 before loading,
 * while load-more increments it. Leaving through the toolbar arrow or the back button sets result
 * code 1.
 */
package com.lorberio.tastinventory.ui.quadrant;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRemindModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.bean.task.Level;
import com.lorberio.tastinventory.bean.task.Remind;
import com.lorberio.tastinventory.bean.task.Time;
import com.lorberio.tastinventory.callback.MenuClickCallBack;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.TaskInfoDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRemindDao;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.enums.TaskStatusEnum;
import com.lorberio.tastinventory.ui.adapter.HomeTaskRvAdapter;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.lorberio.tastinventory.ui.home.pop.AddBottomPop;
import com.lorberio.tastinventory.ui.me.LoginActivity;
import com.lorberio.tastinventory.ui.view.DragFloatActionButton;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.DataUtil;
import com.lorberio.tastinventory.util.ShareUtil;
import com.lorberio.tastinventory.util.advert.AdvertActivityUtil;
import com.lorberio.tastinventory.util.user.LoginUserUtil;
import com.lorberio.tastinventory.util.view.PopUpWindowUtil;
import com.lorberio.tastinventory.worker.WorkerStart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the listener for the add popup, list row taps and ticks, the floating button and the
 * toolbar popup menu, so each callback below works on the same paging and filter fields.
 */
public class QuadrantDetailActivity extends BaseActivity implements AddBottomPop.onPopSaveListener, HomeTaskRvAdapter.OnRadioClickLitener, DragFloatActionButton.OnFloatClickListener,HomeTaskRvAdapter.OnItemClickLitener, MenuClickCallBack {
    public final static String TAG= "QuadrantDetailActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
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

    /**列表**/
    int filterStatus= -2;//-2.全部
    /**
     * Holds only the page fetched last; the adapter's own list is what gathers all loaded pages,
     * which is why the click handlers read rows through the adapter.
     */
    List<TaskRepeatModel> mTaskRepeatModels=new ArrayList<>();

    /**分页参数**/
    int pageNum=0;
    int pageSize=15;

    /**
     * Quadrant number read from the intent; adding and sharing read levels.get(level-1), so they
     * need it to be 1 to 4.
     */
    int level;
    /**
     * Static table where index i describes level i+1 (color, numeral, number, name); the static
     * block fills it once, when the class loads.
     */
    static List<Level> levels =new ArrayList<>();
    static {
        levels.add(new Level(R.color.color_level_1,"I",1,"重要紧急",false));
        levels.add(new Level(R.color.color_level_2,"Ⅱ",2,"重要不紧急",false));
        levels.add(new Level(R.color.color_level_3,"Ⅲ",3,"不重要紧急",false));
        levels.add(new Level(R.color.color_level_4,"Ⅳ",4,"不重要不紧急",false));
    }

    @Override
    protected String initTitle() {
        return "象限详情";
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.calendar_monthview_detail;
    }

    @Override
    protected void initView() {
        // The toolbar becomes the action bar so the items from onCreateOptionsMenu appear on it;
        // the arrow returns result 1, the same code onBackPressed sets.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            setResult(1);
            finish();
        });

        toolbar.inflateMenu(R.menu.toolbar_quadrant_detail);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_edit item uses a custom action view, so its clicks are set on that view; the
        // popup is given the current filterStatus and reports the chosen entry back through
        // onItemClick(int).
        getMenuInflater().inflate(R.menu.toolbar_quadrant_detail, menu);
        MenuItem menuItemCompleted = menu.findItem(R.id.menu_edit);
        menuItemCompleted.getActionView().setOnClickListener(view -> {
            ImageView imgMenu=view.findViewById(R.id.iv);
            PopUpWindowUtil popUpUtil = new PopUpWindowUtil();
            popUpUtil.setMenuClickCallBack(this);
            popUpUtil.showQuadrantDetailMenu(getBaseActivity(),imgMenu,filterStatus);
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showAdvert is called again on every resume, not only when the activity is created.
        AdvertActivityUtil.showAdvert(getBaseActivity(),flAdvert);
    }

    @Override
    protected void initData() {
        super.initData();
        level = getIntent().getIntExtra("type", 0);
        // Only values 1 to 4 set a title here; any other value leaves the toolbar title as it was.
        if (level == 1) {
            tvToolbarTitle.setText("重要紧急");
        } else if (level == 2) {
            tvToolbarTitle.setText("重要不紧急");
        } else if (level == 3) {
            tvToolbarTitle.setText("不重要紧急");
        } else if (level == 4) {
            tvToolbarTitle.setText("不重要不紧急");
        }

        // The adapter starts with the empty list; real rows come from the first getTaskData call
        // at the end of initData.
        mHomeTaskRvAdapter = new HomeTaskRvAdapter(getBaseContext(), mTaskRepeatModels);
        mHomeTaskRvAdapter.setOnRadioClickLitener(this);
        mHomeTaskRvAdapter.setOnItemClickLitener(this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRecyclerView.setAdapter(mHomeTaskRvAdapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a 500 ms delay the spinner is closed first, then page 0 is loaded again,
                // replacing the whole list.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        pageNum=0;
                        pageSize=15;
                        getTaskData(level,filterStatus);
                    }
                }, 500);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After the same delay pageNum goes up by one and the next page is appended; for
                // example, after two load-mores pageNum is 2, so a third page of up to 15 rows is
                // fetched.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        pageNum++;
                        pageSize=15;
                        getTaskData(level,filterStatus);
                    }
                }, 500);
            }
        });

        getTaskData(level,filterStatus);
    }

    /**
     * On page 0 it swaps in the new list and switches between the list and the empty view. On
     * later pages it appends to the adapter's current list and leaves the empty view alone, so an
     * empty later page changes nothing on screen.
     */
    private void getTaskData(int level,int filterStatus) {
        mTaskRepeatModels = RepeatQueryBuilder.getByLevelBuilder(level,filterStatus,pageNum,pageSize).list();
        DLog.d(TAG,"象限"+level+"任务重复数据----->："+mTaskRepeatModels.size()+"条-明细："+JSON.toJSONString(mTaskRepeatModels));
        if (pageNum==0){
            if(mTaskRepeatModels.size()>0){
                mRecyclerView.setVisibility(View.VISIBLE);
                lyNodata.setVisibility(View.GONE);
            }else {
                mRecyclerView.setVisibility(View.GONE);
                lyNodata.setVisibility(View.VISIBLE);
                tvNodata.setText("没有符合条件的任务~");
            }

            mHomeTaskRvAdapter.setmTaskRepeatModels(mTaskRepeatModels);
        } else {
            // Appending goes through the adapter's list, not mTaskRepeatModels, because that field
            // was just overwritten with the new page alone.
            List<TaskRepeatModel> addmTaskRepeatModels = mHomeTaskRvAdapter.getmTaskRepeatModels();
            addmTaskRepeatModels.addAll(mTaskRepeatModels);
            mHomeTaskRvAdapter.setmTaskRepeatModels(addmTaskRepeatModels);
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
         // Without a login the user is sent to the login screen instead of the popup.
         if(LoginUserUtil.isLogin()){
             // A type named 所有 with code SY is passed, and onAddPopSave turns SY back into a null
             // typeCode; the popup is preset to this quadrant's Level entry.
             TaskTypeModel typeModel=new TaskTypeModel("所有","SY",null);
             taskAddBottomPop=new AddBottomPop(getBaseActivity(),typeModel,levels.get(level-1));
             taskAddBottomPop.setOnPopSaveListener(this);
             new XPopup.Builder(getContext())
                     .autoOpenSoftInput(true)
                     .asCustom(taskAddBottomPop).show();
        }else {
             startActivity(LoginActivity.class);
       }
    }

    /**
     * 任务点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // The row comes from the adapter's list, which holds every loaded page, so the position
        // matches what is shown; request code 0 is what onActivityResult checks on return.
        TaskRepeatModel taskRepeatModel=mHomeTaskRvAdapter.getmTaskRepeatModels().get(position);
        Intent intent=new Intent(getBaseActivity(), TaskDetailActivity.class);
        intent.putExtra("bean",taskRepeatModel);
        startActivityForResult(intent,0);
    }

    /**
     * 任务选中事件
     */
    @Override
    public void onRadioClick(View view, int position) {
        TaskRepeatModel taskRepeatModel=mHomeTaskRvAdapter.getmTaskRepeatModels().get(position);
        // Status 0 becomes 1 and any other value becomes 0. The change is written to the database
        // at once, and the row stays listed until the next reload, even if it no longer matches
        // the filter.
        if (taskRepeatModel.getStatus()==0){
            taskRepeatModel.setStatus(1);

        }else {
            taskRepeatModel.setStatus(0);
        }
        TaskRepeatDao.getInstance().getDaoUtils().update(taskRepeatModel);
        mHomeTaskRvAdapter.notifyDataSetChanged();

    }

    /**
     * 保存添加任务
     */
    @Override
    public void onAddPopSave(TaskInfoModel taskModel, List<Remind> reminds, Time time, List<TaskRepeatModel> repeatModels) {
        //保存任务
        String typeCode=taskModel.getTypeCode().equals("SY") ?null:taskModel.getTypeCode();
        // The task is inserted first because each remind and repeat row takes its taskId from
        // taskModel.getId(). The SY code from onClick is stored as a null typeCode in all three
        // kinds of row, and each row gets its own UUID, the current uid, isUpload 0 and a creation
        // time.
        taskModel.setUuid(DataUtil.getUUID(getContext()));
        taskModel.setUid(MyPreference.getInstance(getContext()).getUid()+"");
        taskModel.setIsUpload(0);
        taskModel.setCreateTime(new Date());
        taskModel.setTypeCode(typeCode);
        TaskInfoDao.getInstance().getDaoUtils().insert(taskModel);
        DLog.d(TAG,"任务保存："+JSON.toJSONString(taskModel));
        //保存提醒
        for (Remind remind : reminds) {
            // One remind row is written for each entry in reminds, storing that remind's before
            // value; an empty list writes none.
            TaskRemindModel taskRemindModel = new TaskRemindModel();
            taskRemindModel.setTaskId(taskModel.getId());
            taskRemindModel.setTypeCode(typeCode);
            taskRemindModel.setRemindEnum(remind.getBeforeValue());
            taskRemindModel.setUid(MyPreference.getInstance(getContext()).getUid()+"");
            taskRemindModel.setUuid(DataUtil.getUUID(getContext()));
            taskRemindModel.setIsUpload(0);
            taskRemindModel.setCreateTime(new Date());
            TaskRemindDao.getInstance().getDaoUtils().insert(taskRemindModel);

        }
        DLog.d(TAG,"提醒保存："+JSON.toJSONString(reminds));
        //保存重复
        for(TaskRepeatModel repeatModel:repeatModels){
            repeatModel.setTaskId(taskModel.getId());
            repeatModel.setTypeCode(typeCode);
            // Each repeat row copies the task's level, the value getTaskData filters repeat rows
            // by.
            repeatModel.setLevel(taskModel.getLevel());
            repeatModel.setUid(MyPreference.getInstance(getContext()).getUid()+"");
            repeatModel.setUuid(DataUtil.getUUID(getContext()));
            repeatModel.setIsUpload(0);
            repeatModel.setCreateTime(new Date());
            TaskRepeatDao.getInstance().getDaoUtils().insert(repeatModel);

        }
        DLog.d(TAG,"重复保存："+JSON.toJSONString(repeatModels));

        //刷新列表
        pageNum=0;
        // Reloads from page 0 so the new rows appear; pageSize is not reset here, but it is still
        // 15.
        getTaskData(level,filterStatus);

        //开启启动提醒任务
        DLog.d(TAG,"启动提醒任务---->任务ID："+taskModel.getId());
        // The reminder worker starts only after all task, remind and repeat rows are written.
        WorkerStart.startSingleTask(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 from the detail screen (request 0) both reload from page 0; any
        // other result leaves the list unchanged.
        if (requestCode == 0 && resultCode == 1){
            pageNum=0;
            pageSize=15;
            getTaskData(level,filterStatus);
        }else if (requestCode == 0 && resultCode == 2) {
            pageNum=0;
            pageSize=15;
            getTaskData(level,filterStatus);
        }
    }

    @Override
    public void onBackPressed() {
        // Result 1 is set before super so that it is in place when the activity finishes.
        setResult(1);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(int position) {
        // Entry 0 switches filterStatus between -2 and the DONE code and reloads from page 0;
        // entry 1 shares the rows loaded so far.
        if (position==0){
            if (filterStatus==-2){
                //切换为已完成
                filterStatus=TaskStatusEnum.DONE.getCode();
            }else {
                //切换为全部
                filterStatus=-2;
            }
            pageNum=0;
            getTaskData(level,filterStatus);
        }else if (position==1){
            // Builds one "- name" line per loaded row; with no rows the shared text is empty.
            String data="";
            for(TaskRepeatModel repeatModel:mHomeTaskRvAdapter.getmTaskRepeatModels()) {
                data+="- "+ repeatModel.getTaskInfoModel().getName()+"\n";
            }
            // Shares every row shown (all pages loaded), titled with the quadrant name from levels.
            ShareUtil.shareText(getContext(),data,levels.get(level-1).getName());
        }
    }
}

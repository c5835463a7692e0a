/*
 * Shows tasks in a pager with one scrolling list per stored task type, plus a synthetic first page
 * with code SY, filtered by a date period chosen from the toolbar. getTypeData builds the TaskPage
 * list that the pager adapter, the tab indicator and the list handlers share. currPage selects
 * which page refreshTaskData queries and fills, and which page the row and add handlers act on. A
 * page marked not init is loaded from its first chunk when it is selected or refreshed; the date
 * filter, a new task and a detail result mark every page that way. New tasks from the bottom popup
 * are stored with their reminders and repeats before the pages reload and the worker restarts.
 */
package com.lorberio.tastinventory.ui.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.Location;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.TaskPage;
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
import com.lorberio.tastinventory.db.greendao.dao.TaskTypeDao;
import com.lorberio.tastinventory.db.greendao.generate.TaskTypeModelDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.service.AlarmService;
import com.lorberio.tastinventory.service.AlarmServiceFrontend;
import com.lorberio.tastinventory.service.UpdateUiCallBack;
import com.lorberio.tastinventory.ui.adapter.HomePagerAdapter;
import com.lorberio.tastinventory.ui.adapter.HomeTaskRvAdapter;
import com.lorberio.tastinventory.ui.base.BaseFragment;
import com.lorberio.tastinventory.ui.home.pop.AddBottomPop;
import com.lorberio.tastinventory.ui.home.show.HomeShow;
import com.lorberio.tastinventory.ui.me.LoginActivity;
import com.lorberio.tastinventory.ui.slide.TypeActivity;
import com.lorberio.tastinventory.ui.view.DragFloatActionButton;
import com.lorberio.tastinventory.ui.view.ScaleTransitionPagerTitleView;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.DataUtil;
import com.lorberio.tastinventory.util.DateUtils;
import com.lorberio.tastinventory.util.user.LoginUserUtil;
import com.lorberio.tastinventory.worker.WorkerStart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Acts as its own listener for the add popup's save, each row's check button and item tap, and the
 * floating add button; the view clicks handled in onClick(View) are registered in initListener.
 */
public class HomeFragment extends BaseFragment implements AddBottomPop.onPopSaveListener, HomeTaskRvAdapter.OnRadioClickLitener, DragFloatActionButton.OnFloatClickListener, HomeTaskRvAdapter.OnItemClickLitener {

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.ly_titile_date_select)
    LinearLayout lyTitleDateSelect;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.iv_slidbar)
    ImageView ivSlidebar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_add)
    DragFloatActionButton dragFloatActionButton;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator6)//多类别指示器
            MagicIndicator magicIndicator;

    /**
     * Reassigned for every page in getTypeData, so it ends up holding the last built page's
     * adapter; handlers reach each page's own adapter through its TaskPage.
     */
    HomeTaskRvAdapter taskAdatater;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    HomePagerAdapter mHomePagerAdapter;
    AddBottomPop taskAddBottomPop;

    /**
     * Reassigned by getTypeData with the stored types plus a synthetic entry at index 0 with code
     * SY; the indicator reads its colours from this list by index.
     */
    List<TaskTypeModel> typeModels = new ArrayList<TaskTypeModel>();//任务类别
    List<TaskInfoModel> taskModels = new ArrayList<TaskInfoModel>();//任务

    List<String> mDataList = new ArrayList<>();
    public static final String TAG = "HomeFragment";

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.rvCompete)
    RecyclerView rvCompete;

    /**
     * Index into mTaskPages. onPageSelected changes it, and onResume after a type change, and every
     * list handler reads the page at this index.
     */
    int currPage = 0;//当前页签

    List<View> mPageList = new ArrayList<>();
    /**
     * One TaskPage per entry of typeModels, in the same order, each owning its inflated view,
     * list, adapter, no-data view and paging state.
     */
    List<TaskPage> mTaskPages = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Removes the toolbar's navigation icon; ivSlidebar toggles the slide menu instead.
        toolbar.setNavigationIcon(null);
        HomeShow.showTitleDateSelect(MyPreference.getInstance(getContext()).getCurrDate(), tvTitle);//筛选时间
        // Must run before initViewPage, initMagicIndicator6 and refreshTaskData, which all read
        // mTaskPages; refreshTaskData then loads page 0, since currPage starts at 0.
        getTypeData();//任务类别名称和id
        initViewPage();
        initMagicIndicator6();
        refreshTaskData();
        // Starts the background worker and AlarmService whenever the view data is set up;
        // onAddPopSave restarts the worker after each save.
        WorkerStart.startSingleTask(getActivity());
        getActivity().startService(new Intent(getActivity(), AlarmService.class));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Clicks on these three views are handled in onClick(View); the floating button reports
        // through its own listener to onClick().
        ivSlidebar.setOnClickListener(this);
        lyTitleDateSelect.setOnClickListener(this);
        ivType.setOnClickListener(this);
        dragFloatActionButton.setOnFloatClickListener(this);
    }

    @Override
    public void onResume() {
        // Rebuilds the pages only after the type list has changed, then clears the flag so later
        // resumes skip the rebuild. mTaskPages is refilled in place, so the same list is handed
        // back to the adapter, which is set again so that no old page view stays in the pager.
        if (MyPreference.getInstance(getActivity()).isTypeChange()) {
            getTypeData();//任务类别名称和id
            initMagicIndicator6();
            mHomePagerAdapter.setmPageList(mTaskPages);
            mViewPager.setAdapter(mHomePagerAdapter);
            // Jumps to the last page. When the pager already sits there (a single page), no
            // page-selected event fires, so that page is loaded here.
            mViewPager.setCurrentItem(mTaskPages.size() - 1);
            currPage = mViewPager.getCurrentItem();
            if (!mTaskPages.get(currPage).isInit()) {
                refreshTaskData();
            }
            MyPreference.getInstance(getActivity()).setTypeChange(false);
        }
        super.onResume();
    }

    @Override
    public void onAddPopSave(TaskInfoModel taskModel, List<Remind> reminds, Time time, List<TaskRepeatModel> repeatModels) {
        // getTypeCode must not be null, since equals is called on it. Tasks saved from the
        // synthetic SY page get a null type code, and so do their reminders and repeats. Example:
        // code SY gives null; any other code is kept.
        String typeCode = taskModel.getTypeCode().equals("SY") ? null : taskModel.getTypeCode();
        // Each record saved here gets its own UUID, the uid from preferences as a string, isUpload
        // 0 and the current time.
        taskModel.setUuid(DataUtil.getUUID(getContext()));
        taskModel.setUid(MyPreference.getInstance(getContext()).getUid() + "");
        taskModel.setIsUpload(0);
        taskModel.setCreateTime(new Date());
        taskModel.setTypeCode(typeCode);
        // Inserted before the loops below, which take taskModel.getId() as the task id of every
        // reminder and repeat.
        TaskInfoDao.getInstance().getDaoUtils().insert(taskModel);
        DLog.d(TAG, "任务保存：" + JSON.toJSONString(taskModel));

        for (Remind rm : reminds) {//保存提醒
            // One reminder row per Remind, storing only its before value as the remind enum; an
            // empty list saves no reminder.
            TaskRemindModel model = new TaskRemindModel();
            model.setTaskId(taskModel.getId());
            model.setTypeCode(typeCode);
            model.setRemindEnum(rm.getBeforeValue());
            model.setUid(MyPreference.getInstance(getContext()).getUid() + "");
            model.setUuid(DataUtil.getUUID(getContext()));
            model.setIsUpload(0);
            model.setCreateTime(new Date());
            TaskRemindDao.getInstance().getDaoUtils().insert(model);
        }
        DLog.d(TAG, "提醒保存：" + JSON.toJSONString(reminds));

        for (TaskRepeatModel model : repeatModels) {//重复保存
            // The repeat rows come from the popup and are completed here, copying the task's level
            // as well as its id and type code.
            model.setTaskId(taskModel.getId());
            model.setTypeCode(typeCode);
            model.setLevel(taskModel.getLevel());
            model.setUid(MyPreference.getInstance(getContext()).getUid() + "");
            model.setUuid(DataUtil.getUUID(getContext()));
            model.setIsUpload(0);
            model.setCreateTime(new Date());
            TaskRepeatDao.getInstance().getDaoUtils().insert(model);
        }
        DLog.d(TAG, "重复保存：" + JSON.toJSONString(repeatModels));

        // Marks every page for reload and reloads the current one, then restarts the worker once
        // the new rows are stored.
        reloadPages();
        DLog.d(TAG, "启动提醒任务---->任务ID：" + taskModel.getId());

        WorkerStart.startSingleTask(getActivity());
    }

    Intent intent = null;
    /**
     * On connect, casts the binder to AlarmServiceFrontend.LocationBinder, so the bound service
     * must return that type, and registers a callback whose updateUi does nothing.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AlarmServiceFrontend.LocationBinder binder = (AlarmServiceFrontend.LocationBinder) service;
            AlarmServiceFrontend service1 = binder.getService();
            service1.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(Location location, double distance, double area) { }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Binds to AlarmServiceFrontend through conn with the given id in the "id" extra, and also
     * starts it with the same intent.
     */
    private void setupService(int rpyId) {
        intent = new Intent(getActivity(), AlarmServiceFrontend.class);
        intent.putExtra("id", rpyId);
        getContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        getContext().startService(intent);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens TypeActivity; on return, onResume rebuilds the pages only if the type-change
            // flag is set.
            case R.id.iv_type:
                startActivity(TypeActivity.class);
                break;

            // The cast needs this fragment to be hosted by MainActivity, or it throws
            // ClassCastException.
            case R.id.iv_slidbar:
                ((MainActivity) getActivity()).slideMenuToggle();
                break;

            case R.id.ly_titile_date_select:
                // Shows the five date filters as a list attached to the date title, shifted left
                // by 50 and without a shadow; a label's position is the value stored as the
                // filter.
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true) //对于一次性的弹窗，推荐设置这个
                        .offsetX(-50)
                        .hasShadowBg(false)
                        .atView(lyTitleDateSelect)
                        .asAttachList(new String[]{"  今天  ", "  明天  ", "  本周  ", "  本月  ", "  全部  "},
                                new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The position (0 to 4) is stored as the current date
                                        // filter, which DateUtils.getPeroid turns into the query
                                        // period. Every page is reset to its first page.
                                        MyPreference.getInstance(getContext()).setCurrDate(position);//设置页面购选择记忆阶段标记
                                        HomeShow.showTitleDateSelect(position, tvTitle);
                                        reloadPages();
                                    }
                                }, 0, 0)
                        .show();
                break;
        }
    }

    private void initMagicIndicator6() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        // Tab count and titles come from mTaskPages, so the navigator must be built again after
        // getTypeData refills the pages, as onResume does.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTaskPages == null ? 0 : mTaskPages.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(mTaskPages.get(index).getTypeName());
                titleView.setTextSize(16);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                // Tapping a title moves the pager; the page-change listener then sets currPage and
                // loads that page if it is not init.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                // One colour per type: index 0, the synthetic page, uses colorPrimary, and every
                // other index parses that type's getColor16, which throws IllegalArgumentException
                // unless Color.parseColor accepts the string.
                Integer[] colorArray = new Integer[typeModels.size()];

                for (int i = 0; i < typeModels.size(); i++) {
                    if (i == 0) {
                        colorArray[i] = getResources().getColor(com.lorberio.tastinventory.R.color.colorPrimary);
                    } else {
                        colorArray[i] = Color.parseColor(typeModels.get(i).getColor16());
                    }
                }
                indicator.setColors(colorArray);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 获取本地分类:数据、名称、名称
     */
    private void getTypeData() {
        // Stored types come in ascending Sort order, and the synthetic SY entry goes in at index
        // 0, so stored type k sits on page k + 1. Example: two stored types give three pages,
        // positions 0, 1 and 2.
        typeModels = TaskTypeDao.getInstance().getDaoUtils().getQueryBuilder().orderAsc(TaskTypeModelDao.Properties.Sort).list();//从数据库获取任务类别
        typeModels.add(0, new TaskTypeModel("所有", "SY", null));
        // Cleared in place rather than replaced, since initViewPage and onResume hand this same
        // list object to the pager adapter.
        mTaskPages.clear();
        for (int j = 0; j < typeModels.size(); j++) {
            TaskPage taskPage = new TaskPage();
            taskPage.setPosition(j);
            taskPage.setTypeModel(typeModels.get(j));
            taskPage.setTypeCode(typeModels.get(j).getCode());
            taskPage.setTypeName(typeModels.get(j).getName());
            List<TaskRepeatModel> models = new ArrayList<>();

            View mView = View.inflate(getContext(), R.layout.task_list, null);
            RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.rv);
            final LinearLayout lyNodata = (LinearLayout) mView.findViewById(R.id.ly_nodata);
            final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
            // Each page starts with an empty list in its own adapter; its rows arrive when
            // refreshTaskData first loads the page.
            taskAdatater = new HomeTaskRvAdapter(getActivity(), models);
            taskAdatater.setOnRadioClickLitener(this);
            taskAdatater.setOnItemClickLitener(this);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(taskAdatater);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshLayout) {
                    // After a 500 ms delay the refresh animation ends and this page is reset to
                    // page 0 with size 15 and marked not init, so refreshTaskData replaces the
                    // rows instead of appending them; refreshTaskData loads the page at currPage.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            refreshLayout.finishRefresh();
                            taskPage.setPageNum(0);
                            taskPage.setPageSize(15);
                            taskPage.setInit(false);
                            refreshTaskData();
                        }
                    }, 500);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(final RefreshLayout refreshLayout) {
                    // After a 500 ms delay, load-more moves this page's pageNum up by one, keeps
                    // size 15 and leaves the page init, so refreshTaskData appends the next chunk.
                    // Example: after two load-mores pageNum is 2.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadMore();
                            taskPage.setPageNum(taskPage.getPageNum() + 1);
                            taskPage.setPageSize(15);
                            refreshTaskData();
                        }
                    }, 500);
                }
            });

            // The page keeps its views and adapter, so later handlers reach them through
            // mTaskPages by index.
            taskPage.setRecyclerView(recyclerView);
            taskPage.setHomeTaskRvAdapter(taskAdatater);
            taskPage.setLyNodata(lyNodata);
            taskPage.setView(mView);
            mTaskPages.add(taskPage);
        }
    }

    /**
     * 初始化分页
     */
    private void initViewPage() {
        // The adapter is built on mTaskPages, so getTypeData must have filled it first.
        mHomePagerAdapter = new HomePagerAdapter(mTaskPages);
        mViewPager.setAdapter(mHomePagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting a page loads it only if it is not init, which is true the first time
                // and after a reset; otherwise its rows stay as they are.
                currPage = i;
                if (!mTaskPages.get(currPage).isInit()) {
                    refreshTaskData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    /**
     * Marks every page not loaded, from its first page: the current page reloads now, the others
     * when they are selected (onPageSelected).
     */
    private void reloadPages() {
        for (TaskPage taskPage : mTaskPages) {
            taskPage.setInit(false);
            taskPage.setPageNum(0);
            taskPage.setPageSize(15);
        }
        refreshTaskData();
    }

    private void refreshTaskData() {
        // Queries by the current page's type code, the period DateUtils derives from the stored
        // date filter (0 to 4), and the page's number and size.
        TaskPage taskPage = mTaskPages.get(currPage);
        List<TaskRepeatModel> taskRepeats = RepeatQueryBuilder.getByTypeCode(getActivity(), taskPage.getTypeCode(), DateUtils.getPeroid(MyPreference.getInstance(getContext()).getCurrDate()), taskPage.getPageNum(), taskPage.getPageSize()).list();
        DLog.d(TAG, "首页任务重复数据----->：" + taskRepeats.size() + "条-明细：" + JSON.toJSONString(taskRepeats));//根据查询条件返回对于的数据列表，并打印出来
        HomeTaskRvAdapter homeTaskRvAdapter = taskPage.getHomeTaskRvAdapter();
        // A page not yet init gets its rows replaced, and the list or the no-data view is shown
        // depending on whether this chunk is empty. An init page has the chunk appended and its
        // views left alone, so an empty extra chunk changes nothing on screen.
        if (!taskPage.isInit()) {
            taskPage.setInit(true);
            if (taskRepeats.size() > 0) {
                taskPage.getRecyclerView().setVisibility(View.VISIBLE);
                taskPage.getLyNodata().setVisibility(View.GONE);
            } else {
                taskPage.getRecyclerView().setVisibility(View.GONE);
                taskPage.getLyNodata().setVisibility(View.VISIBLE);
            }
            homeTaskRvAdapter.setmTaskRepeatModels(taskRepeats);
            taskPage.setTaskRepeatModels(taskRepeats);
        } else {
            List<TaskRepeatModel> models = homeTaskRvAdapter.getmTaskRepeatModels();
            models.addAll(taskRepeats);
            homeTaskRvAdapter.setmTaskRepeatModels(models);
            taskPage.getTaskRepeatModels().addAll(taskRepeats);
        }
        // Redraws the whole list after either branch.
        homeTaskRvAdapter.notifyDataSetChanged();
    }

    /**
     * 上面：checkbox切换
     */
    @Override
    public void onRadioClick(View view, int position) {
        TaskPage taskPage = mTaskPages.get(currPage);
        // Position indexes the page's stored rows, which must be in the same order as the
        // adapter's rows. Status 0 becomes 1 and any other value becomes 0 (1 gives 0, 2 gives 0),
        // and the change is written to the database at once.
        TaskRepeatModel taskRepeatModel = taskPage.getTaskRepeatModels().get(position);
        if (taskRepeatModel.getStatus() == 0) {
            taskRepeatModel.setStatus(1);
        } else {
            taskRepeatModel.setStatus(0);
        }
        TaskRepeatDao.getInstance().getDaoUtils().update(taskRepeatModel);
        taskPage.getHomeTaskRvAdapter().notifyDataSetChanged();
    }

    /**
     * 底部：悬浮按钮
     */
    @Override
    public void onClick() {
        // Only a logged-in user can add a task. The popup is prefilled with the current page's
        // type model; on the first page that is the synthetic SY type, which onAddPopSave stores
        // as null.
        if (LoginUserUtil.isLogin()) {
            TaskPage taskPage = mTaskPages.get(currPage);
            taskAddBottomPop = new AddBottomPop(getActivity(), taskPage.getTypeModel(), null);
            taskAddBottomPop.setOnPopSaveListener(this);
            // The keyboard opens as soon as the popup shows.
            new XPopup.Builder(getContext())
                    .autoOpenSoftInput(true)
                    .asCustom(taskAddBottomPop)
                    .show();
        } else {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * 中间：点击进入详情
     */
    @Override
    public void onItemClick(View view, int pos) {
        TaskPage taskPage = mTaskPages.get(currPage);
        TaskRepeatModel taskRepeatModel = taskPage.getTaskRepeatModels().get(pos);//根据位置取得对应项数据
        // The row goes in the "bean" extra with request code 0, which onActivityResult checks
        // before it reloads.
        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("bean", taskRepeatModel);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 both reset every page to its first page. Any other result
        // leaves the list unchanged.
        if (requestCode == 0 && resultCode == 1) {
            reloadPages();
        } else if (requestCode == 0 && resultCode == 2) {
            reloadPages();
        }
    }
}

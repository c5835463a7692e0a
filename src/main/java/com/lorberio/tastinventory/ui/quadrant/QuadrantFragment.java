/*
 * Shows tasks split into four levels, each with its own RecyclerView and no-data text, filled page
 * by page from RepeatQueryBuilder. initData wires the header clicks, list layouts and spacing,
 * then refreshData resets the shared page table and loads page 0 of each level through
 * getTaskData. Each adapter built by getAdapter calls back to open a task, toggle its status in
 * the database, or load the next page, which bumps that level's row in page and appends to the
 * same adapter. Returning from the task or level detail screens with a matching result resets
 * paging and reloads all four lists.
 */
package com.lorberio.tastinventory.ui.quadrant;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskInfoModel;
import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskRepeatDao;
import com.lorberio.tastinventory.db.greendao.querybuilder.RepeatQueryBuilder;
import com.lorberio.tastinventory.ui.adapter.QuadrantTaskRvAdapter;
import com.lorberio.tastinventory.ui.base.BaseFragment;
import com.lorberio.tastinventory.ui.base.BaseSkinActivity;
import com.lorberio.tastinventory.ui.home.TaskDetailActivity;
import com.lorberio.tastinventory.ui.view.SpacesItemDecoration;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class QuadrantFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "QuadrantFragment";
    @BindView(R.id.ly_1)
    LinearLayout ly1;
    @BindView(R.id.ly_2)
    LinearLayout ly2;
    @BindView(R.id.ly_3)
    LinearLayout ly3;
    @BindView(R.id.ly_4)
    LinearLayout ly4;
    @BindView(R.id.rv_level1)
    RecyclerView rvLevel1;
    @BindView(R.id.rv_level2)
    RecyclerView rvLevel2;
    @BindView(R.id.rv_level3)
    RecyclerView rvLevel3;
    @BindView(R.id.rv_level4)
    RecyclerView rvLevel4;
    @BindView(R.id.tv_nodata1)
    TextView tvNodata1;
    @BindView(R.id.tv_nodata2)
    TextView tvNodata2;
    @BindView(R.id.tv_nodata3)
    TextView tvNodata3;
    @BindView(R.id.tv_nodata4)
    TextView tvNodata4;
    List<TaskInfoModel> taskModels = new ArrayList<>();
    /**
     * Holds the result of the most recent query and is overwritten by every getTaskData call,
     * whichever level it loads, so it is not a per-level cache.
     */
    List<TaskRepeatModel> taskRepeatModels = new ArrayList<>();
    LinearLayoutManager layoutManager;
    QuadrantTaskRvAdapter taskAdapter1;
    QuadrantTaskRvAdapter taskAdapter2;
    QuadrantTaskRvAdapter taskAdapter3;
    QuadrantTaskRvAdapter taskAdapter4;
    /**
     * Paging state per level: row level - 1 holds {page index, page size}. A page index of 0 means
     * the next load replaces that level's adapter instead of appending to it. For example, two
     * load-mores on level 3 leave page[2] as {2, 10}.
     */
    int[][] page = {{0, 10}, {0, 10}, {0, 10}, {0, 10}};


    @Override
    protected int getLayoutResID() {
        return R.layout.quadrant_fragment;
    }


    @Override
    protected void initData() {
        ly1.setOnClickListener(this);
        ly2.setOnClickListener(this);
        ly3.setOnClickListener(this);
        ly4.setOnClickListener(this);

        // Nested scrolling is turned off so these lists pass scroll gestures on instead of
        // handling nested scrolling themselves.
        rvLevel1.setNestedScrollingEnabled(false);
        rvLevel2.setNestedScrollingEnabled(false);
        rvLevel3.setNestedScrollingEnabled(false);
        rvLevel4.setNestedScrollingEnabled(false);

        rvLevel1.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvLevel2.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvLevel3.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvLevel4.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvLevel1.addItemDecoration(new SpacesItemDecoration(5));
        rvLevel2.addItemDecoration(new SpacesItemDecoration(5));
        rvLevel3.addItemDecoration(new SpacesItemDecoration(5));
        rvLevel4.addItemDecoration(new SpacesItemDecoration(5));

        // The data loads only after every list is configured, so the first adapters attach to
        // lists that already have layout managers and spacing.
        refreshData();
    }

    /**
     * Reloads all four levels from page 0, so every list is rebuilt (MainActivity calls this on
     * each return to the tab).
     */
    public void refreshData(){
        page = new int[][]{{0, 10}, {0, 10}, {0, 10}, {0, 10}};
        getTaskData(1);
        getTaskData(2);
        getTaskData(3);
        getTaskData(4);
    }



    /**
     * level must be 1 to 4, since it indexes page[level - 1]. A non-empty result hides the no-data
     * text and shows the list. On page 0, or when no adapter exists yet, a new adapter is built
     * from the result; otherwise the rows are appended to the adapter's list. An empty later page
     * changes nothing. The four branches differ only in which views and adapter they touch.
     */
    private void getTaskData(int level) {

        // Passes level, -2, and that level's page index and page size; the rows returned also
        // replace the shared taskRepeatModels field.
        taskRepeatModels = RepeatQueryBuilder.getByLevelBuilder(level, -2, page[level - 1][0], page[level - 1][1])
                .list();


        // Logs the row count and the rows serialized as JSON.
        DLog.d(TAG, "象限" + level + "任务重复数据----->：" + taskRepeatModels.size() + "条-明细：" + JSON.toJSONString(taskRepeatModels));
        if (level == 1) {
            if (EmptyUtil.isNotEmpty(taskRepeatModels)) {
                tvNodata1.setVisibility(View.GONE);
                rvLevel1.setVisibility(View.VISIBLE);
                // Page 0 always gets a fresh adapter, so a refresh replaces the old rows rather
                // than appending duplicates after them.
                if (taskAdapter1 == null || page[level - 1][0] == 0) {
                    taskAdapter1 = getAdapter(taskRepeatModels, level);
                    rvLevel1.setAdapter(taskAdapter1);
                } else {
                    // Appends in place to the list the adapter returns, hands it back, then
                    // redraws the whole list.
                    List<TaskRepeatModel> taskRepeatModels_1 = taskAdapter1.getmTaskRepeatModels();
                    taskRepeatModels_1.addAll(taskRepeatModels);
                    taskAdapter1.setmTaskRepeatModels(taskRepeatModels_1);
                    taskAdapter1.notifyDataSetChanged();
                }
            } else if (page[level - 1][0] == 0) {
                // An empty first page hides the list and shows the no-data text; an empty later
                // page keeps the rows already shown.
                tvNodata1.setVisibility(View.VISIBLE);
                rvLevel1.setVisibility(View.GONE);
            }
        } else if (level == 2) {
            if (EmptyUtil.isNotEmpty(taskRepeatModels)) {
                tvNodata2.setVisibility(View.GONE);
                rvLevel2.setVisibility(View.VISIBLE);
                if (taskAdapter2 == null || page[level - 1][0] == 0) {
                    taskAdapter2 = getAdapter(taskRepeatModels, level);
                    rvLevel2.setAdapter(taskAdapter2);
                } else {
                    List<TaskRepeatModel> taskRepeatModels_2 = taskAdapter2.getmTaskRepeatModels();
                    taskRepeatModels_2.addAll(taskRepeatModels);
                    taskAdapter2.setmTaskRepeatModels(taskRepeatModels_2);
                    taskAdapter2.notifyDataSetChanged();
                }
            } else if (page[level - 1][0] == 0) {
                tvNodata2.setVisibility(View.VISIBLE);
                rvLevel2.setVisibility(View.GONE);
            }
        } else if (level == 3) {
            if (EmptyUtil.isNotEmpty(taskRepeatModels)) {
                tvNodata3.setVisibility(View.GONE);
                rvLevel3.setVisibility(View.VISIBLE);
                if (taskAdapter3 == null || page[level - 1][0] == 0) {
                    taskAdapter3 = getAdapter(taskRepeatModels, level);
                    rvLevel3.setAdapter(taskAdapter3);
                } else {
                    List<TaskRepeatModel> taskRepeatModels_3 = taskAdapter3.getmTaskRepeatModels();
                    taskRepeatModels_3.addAll(taskRepeatModels);
                    taskAdapter3.setmTaskRepeatModels(taskRepeatModels_3);
                    taskAdapter3.notifyDataSetChanged();
                }
            } else if (page[level - 1][0] == 0) {
                tvNodata3.setVisibility(View.VISIBLE);
                rvLevel3.setVisibility(View.GONE);
            }
        } else if (level == 4) {
            if (EmptyUtil.isNotEmpty(taskRepeatModels)) {
                tvNodata4.setVisibility(View.GONE);
                rvLevel4.setVisibility(View.VISIBLE);
                if (taskAdapter4 == null || page[level - 1][0] == 0) {
                    taskAdapter4 = getAdapter(taskRepeatModels, level);
                    rvLevel4.setAdapter(taskAdapter4);
                } else {
                    List<TaskRepeatModel> taskRepeatModels_4 = taskAdapter4.getmTaskRepeatModels();
                    taskRepeatModels_4.addAll(taskRepeatModels);
                    taskAdapter4.setmTaskRepeatModels(taskRepeatModels_4);
                    taskAdapter4.notifyDataSetChanged();
                }
            } else if (page[level - 1][0] == 0) {
                tvNodata4.setVisibility(View.VISIBLE);
                rvLevel4.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Builds the adapter for one level together with its callbacks. The callbacks index into the
     * list passed in here, which shadows the field of the same name.
     */
    private QuadrantTaskRvAdapter getAdapter(List<TaskRepeatModel> taskRepeatModels, int level) {
        QuadrantTaskRvAdapter taskAdapter = new QuadrantTaskRvAdapter((BaseSkinActivity) getActivity(), taskRepeatModels, level);
        taskAdapter.setonCallBackLitener(new QuadrantTaskRvAdapter.OnCallBackLitener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Opens the task detail screen with request code 0; onActivityResult reloads every
                // list for results 1 and 2.
                TaskRepeatModel model = taskRepeatModels.get(pos);
                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                intent.putExtra("bean", model);
                startActivityForResult(intent, 0);
            }

            @Override
            public void onRadioClick(View v, int pos) {
                TaskRepeatModel model = taskRepeatModels.get(pos);
                // Status 0 becomes 1, and any other value becomes 0; for example, 1 becomes 0.
                if (model.getStatus() == 0) {
                    model.setStatus(1);
                } else {
                    model.setStatus(0);
                }
                // The change is saved at once and only this adapter redraws; no list is reloaded,
                // so the row keeps its level and position.
                TaskRepeatDao.getInstance().getDaoUtils().update(model);
                taskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore(View v, int pos, int level) {
                // Advances to the next page of the level reported by the adapter and fixes the
                // size at 10. Because the index is now above 0, getTaskData appends instead of
                // replacing.
                page[level - 1][0] = page[level - 1][0] + 1;
                page[level - 1][1] = 10;
                getTaskData(level);
            }
        });
        return taskAdapter;
    }

    @Override
    public void onClick(View v) {
        // Tapping a level header opens QuadrantDetailActivity for that level (type 1 to 4) with
        // request code 10.
        Intent intent = new Intent(getContext(), QuadrantDetailActivity.class);
        switch (v.getId()) {
            case R.id.ly_1:
                intent.putExtra("type", 1);
                startActivityForResult(intent, 10);
                break;
            case R.id.ly_2:
                intent.putExtra("type", 2);
                startActivityForResult(intent, 10);
                break;
            case R.id.ly_3:
                intent.putExtra("type", 3);
                startActivityForResult(intent, 10);
                break;
            case R.id.ly_4:
                intent.putExtra("type", 4);
                startActivityForResult(intent, 10);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 1 and 2 from the task detail screen (request 0) and result 1 from the level
        // detail screen (request 10) reload all lists; any other pair leaves them unchanged.
        if (requestCode == 0 && resultCode == 1) {
            page = new int[][]{{0, 10}, {0, 10}, {0, 10}, {0, 10}};
            refreshData();
        } else if (requestCode == 0 && resultCode == 2) {
            page = new int[][]{{0, 10}, {0, 10}, {0, 10}, {0, 10}};
            refreshData();
        } else if (requestCode == 10 && resultCode == 1) {//四象限明细界面任务变化后返回

            page = new int[][]{{0, 10}, {0, 10}, {0, 10}, {0, 10}};
            refreshData();

        }
    }
}

/*
 * Category management screen. It loads every TaskTypeModel row ordered by Sort into selectList,
 * fills in owner ids where the uid is empty, and shows the rows in a SwipeRecyclerView with a
 * right-side remove menu and long-press drag reordering. selectList is the shared state behind
 * selectAdapter. Each delete, move or add changes that list, notifies the adapter, writes through
 * TaskTypeDao and sets the type-change flag in MyPreference. New types come from TypeAddCenterPop,
 * which is offered only to a logged-in user and reports back through onTypeAddConfirm.
 */
package com.lorberio.tastinventory.ui.slide;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.db.greendao.dao.TaskTypeDao;
import com.lorberio.tastinventory.db.greendao.generate.TaskTypeModelDao;
import com.lorberio.tastinventory.ui.adapter.TypeSelectAdapter;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.me.LoginActivity;
import com.lorberio.tastinventory.ui.slide.pop.TypeAddCenterPop;
import com.lorberio.tastinventory.util.DLog;
import com.lorberio.tastinventory.util.DataUtil;
import com.lorberio.tastinventory.util.EmptyUtil;
import com.lorberio.tastinventory.util.advert.AdvertActivityUtil;
import com.lorberio.tastinventory.util.user.LoginUserUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TypeActivity extends BaseActivity implements TypeAddCenterPop.onTypeConfirmListener {
    public static final String TAG = "TypeActivity";

    @BindView(R.id.sr_refresh)
    RefreshLayout srRefresh;
    @BindView(R.id.rcv_select)
    SwipeRecyclerView rcvSelect;
    @BindView(R.id.ly_add)
    LinearLayout lyAdd;
    @BindView(R.id.fl_advert)
    FrameLayout flAdvert;

    /**
     * After initView it is the same list object the adapter shows, so every edit must change this
     * list and then notify selectAdapter.
     */
    private List<TaskTypeModel> selectList = new ArrayList<>();
    private TypeSelectAdapter selectAdapter;

    /**
     * A new popup is built on each tap of the add row.
     */
    TypeAddCenterPop typeAddCenterPop;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.home_type_activity;
    }

    @Override
    protected String initTitle() {
        return "分类管理";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the advert in flAdvert is shown again each
        // time.
        AdvertActivityUtil.showAdvert(getBaseActivity(), flAdvert);
    }


    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // The refresh layout is used only for pure scrolling with overscroll bounce; refresh and
        // load-more are both off.
        srRefresh.setEnableRefresh(false);
        srRefresh.setEnableLoadMore(false);
        srRefresh.setEnablePureScrollMode(true);
        srRefresh.setEnableOverScrollBounce(true);//是否启用越界回弹
        srRefresh.setEnableOverScrollDrag(true);//是否启用越界拖动
        srRefresh.setEnableNestedScroll(true);//启用内容嵌套滚动能力
        selectList.clear();
        // The query result replaces the list object, and this new list is the one later passed to
        // the adapter.
        selectList = TaskTypeDao.getInstance().getDaoUtils().getQueryBuilder()
                .orderAsc(TaskTypeModelDao.Properties.Sort).list();
        DLog.d(TAG, "全部类别--------->>>>>>" + JSON.toJSONString(selectList));

        selectList.forEach(x -> {
            // Rows with an empty uid get the current user's uid as a string, a new uuid and
            // isUpload 0, and are saved. Rows that already have a uid are left as they are.
            if (EmptyUtil.isEmpty(x.getUid())) {
                x.setUid(MyPreference.getInstance(getApplication()).getUid() + "");
                x.setUuid(DataUtil.getUUID(getApplication()));
                x.setIsUpload(0);
                TaskTypeDao.getInstance().getDaoUtils().update(x);
            }
        });


        // The adapter is built after the fix-ups, so the rows it shows already carry the new owner
        // values.
        selectAdapter = new TypeSelectAdapter(selectList, getBaseContext());
        //菜单项被点击的监听
        selectAdapter.addChildClickViewIds(R.id.img_delete);
        // Tapping the delete icon only opens that row's right swipe menu; the row is removed only
        // when its remove item is tapped.
        selectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_delete) {//删除按钮
                    rcvSelect.smoothOpenRightMenu(position);
                }
            }
        });

        // Reordering is by long-press drag only, and swipe-to-dismiss is off, so rows are removed
        // through the menu.
        rcvSelect.setLongPressDragEnabled(true);//长按拖拽
        rcvSelect.setItemViewSwipeEnabled(false);//侧滑删除
        rcvSelect.setSwipeMenuCreator(mSwipeMenuCreator);//设置侧滑菜单Creator
        rcvSelect.setOnItemMenuClickListener(mItemMenuClickListener);
        rcvSelect.setOnItemMoveListener(mItemMoveListener);
        rcvSelect.setOnItemStateChangedListener(mStateChangedListener);
        rcvSelect.setLayoutManager(new LinearLayoutManager(this));
        rcvSelect.setAdapter(selectAdapter);



    }

    @Override
    protected void initListener() {
        super.initListener();

        lyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A user who is not logged in is sent to LoginActivity instead of the add popup.
                if (LoginUserUtil.isLogin()) {
                    typeAddCenterPop = new TypeAddCenterPop(getBaseActivity());
                    // This activity is the confirm listener, so a confirmed entry arrives in
                    // onTypeAddConfirm.
                    typeAddCenterPop.setOnConfirm(TypeActivity.this);
                    new XPopup.Builder(getBaseActivity())
                            .autoOpenSoftInput(true)
                            .asCustom(typeAddCenterPop)
                            .show();
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * 侧滑删除菜单创建器
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // The width is a 60dp dimension in pixels, and the item fills the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_60);
            SwipeMenuItem deleteItem = new SwipeMenuItem(TypeActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("移除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Items go only into the right menu, so the delete branch below checks for
            // RIGHT_DIRECTION.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
            menuBridge.getPosition();

            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                // The row leaves the list before notifyItemRemoved with the same position, and is
                // then deleted from the database.
                TaskTypeModel typeModel = selectList.get(position);
                selectList.remove(typeModel);
                selectAdapter.notifyItemRemoved(position);

                TaskTypeDao.getInstance().getDaoUtils().delete(typeModel);

                // Sets the type-change flag, as the add and move paths also do.
                MyPreference.getInstance(getBaseContext()).setTypeChange(true);

            }
        }
    };

    /**
     * 拖拽。
     */
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // The rows' view types are compared first; a move between different view types is
            // refused.
            int fromPosition = srcHolder.getItemViewType();
            int toPosition = targetHolder.getItemViewType();
            if (fromPosition != toPosition) {
                return false;// 不同菜单分组不能拖拽。
            }
            // 此方法在Item拖拽交换位置时被调用。

            fromPosition = srcHolder.getAdapterPosition() - rcvSelect.getHeaderCount();
            // Adapter positions minus the header count give selectList indexes. With no headers,
            // adapter position 3 is list index 3.
            toPosition = targetHolder.getAdapterPosition() - rcvSelect.getHeaderCount();

            // The two rows swap their stored sort values, and both are saved. For example, with
            // sorts 0, 2, 3 and 4, dragging index 2 onto index 3 gives the dragged row sort 4 and
            // the other row sort 3, so gaps left by deleted rows give no equal sorts.
            TaskTypeModel srcModel = selectList.get(fromPosition);
            TaskTypeModel targetModel = selectList.get(toPosition);
            int sort = srcModel.getSort();
            srcModel.setSort(targetModel.getSort());
            targetModel.setSort(sort);

            // Both rows are saved with their new sorts before the in-memory swap.
            TaskTypeDao.getInstance().getDaoUtils().update(srcModel);
            TaskTypeDao.getInstance().getDaoUtils().update(targetModel);

            // Swapping the list entries keeps the list in the same order as the screen, so later
            // positions still point at the right model.
            Collections.swap(selectList, fromPosition, toPosition);
            selectAdapter.notifyItemMoved(fromPosition, toPosition);
            MyPreference.getInstance(getBaseContext()).setTypeChange(true);

            // Returning true lets the drag go on to the next row.
            return true;// 返回true表示处理了，返回false表示你没有处理。
        }

        // Left empty, since swipe-to-dismiss is turned off in initView.
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // 此方法在Item在侧滑删除时被调用。
        }
    };

    private OnItemStateChangedListener mStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The item layout must contain ll_item and line_bottom; otherwise these are null and
            // the calls below throw.
            LinearLayout linearLayout = viewHolder.itemView.findViewById(R.id.ll_item);
            ImageView lineBottom = viewHolder.itemView.findViewById(R.id.line_bottom);
            // While a row is dragged, overscroll and nested scrolling are turned off so the list
            // does not bounce under the finger. The row is marked selected and its bottom line is
            // hidden. Idle turns all of these back.
            if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {

                srRefresh.setEnableOverScrollBounce(false);//是否启用越界回弹
                srRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动
                rcvSelect.setNestedScrollingEnabled(false);//启用内容嵌套滚动能力

                linearLayout.setSelected(true);
                lineBottom.setVisibility(View.INVISIBLE);
            } else if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE) {

                srRefresh.setEnableOverScrollBounce(true);//是否启用越界回弹
                srRefresh.setEnableOverScrollDrag(true);//是否启用越界拖动
                rcvSelect.setNestedScrollingEnabled(true);//启用内容嵌套滚动能力

                linearLayout.setSelected(false);
                lineBottom.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public void onTypeAddConfirm(TaskTypeModel typeModel) {
        // A new type whose code or name matches any loaded row is rejected with a toast, and
        // nothing is stored. The code and name must be non-null.
        for (TaskTypeModel model : selectList) {
            if (typeModel.getCode().equals(model.getCode()) || typeModel.getName().equals(model.getName())) {
                showToast("改类别已存在，请重新输入～");

                return;
            }
        }

        // New types sort after all current rows. With sorts 0, 2 and 3 loaded (1 was deleted), the
        // new one gets sort 4 and is appended at the end of the list.
        typeModel.setSort(selectList.stream().mapToInt(TaskTypeModel::getSort).max().orElse(-1) + 1);
        // Same owner fields as the fix-up in initView, plus the creation time.
        typeModel.setUid(MyPreference.getInstance(getApplication()).getUid() + "");
        typeModel.setUuid(DataUtil.getUUID(getApplication()));
        typeModel.setIsUpload(0);
        typeModel.setCreateTime(new Date());

        // The row is inserted into the database before it is added to the list the adapter shows.
        TaskTypeDao.getInstance().getDaoUtils().insert(typeModel);

        selectList.add(typeModel);
        // Refreshes every row, which covers the new last row.
        selectAdapter.notifyDataSetChanged();

        MyPreference.getInstance(getBaseContext()).setTypeChange(true);
    }
}

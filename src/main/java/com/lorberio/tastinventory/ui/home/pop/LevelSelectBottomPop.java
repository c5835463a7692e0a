/*
 * A bottom popup that lists four fixed priority levels in a RecyclerView and returns the one the
 * user confirms. initData builds the list and preselects the entry whose value matches the level
 * passed in. Item taps move the single selection and store the tapped level in currLevel. Confirm
 * dismisses and then passes currLevel to the save listener. Both listeners are called without null
 * checks, so both must be set before the popup is used.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.task.Level;
import com.lorberio.tastinventory.ui.adapter.LevelSelectRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class LevelSelectBottomPop extends BottomPopupView implements View.OnClickListener, LevelSelectRvAdapter.OnItemClickLitener {
    TextView tvTitle;
    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so changes to the select flags here show
     * after notifyDataSetChanged.
     */
    List<Level> Levels = new ArrayList<>();
    LevelSelectRvAdapter adapter;
    private Context mContext;
    private onPopSaveLevelSelectListener onPopSaveListener;
    private onDissmissLevelSelectListener onDissmissListener;
    /**
     * This holds the constructor's level object until the first tap, and null if none was passed
     * and nothing was tapped; confirm delivers it as it stands.
     */
    Level currLevel;

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_level_select_bottom_pop;
    }

    public LevelSelectBottomPop(Context context, Level level) {
        super(context);
        this.mContext = context;
        currLevel = level;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        initData();

    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // This runs for cancel and for confirm, so the dismiss listener also fires after a
        // confirmed choice.
        onDissmissListener.onDissmissLevelSelectListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // dismiss is called before the save callback, so the callback runs while the popup
                // is closing.
                dismiss();
                onPopSaveListener.onPopSaveLevelSelectListener(currLevel);
                break;
        }
    }

    /**
     * 确认选择优先级的回调
     */
    public interface onPopSaveLevelSelectListener {
        void onPopSaveLevelSelectListener(Level level);
    }

    public void setOnPopSaveListener(onPopSaveLevelSelectListener onPopSaveListener) {
        this.onPopSaveListener = onPopSaveListener;
    }

    /**
     * 弹框消失的回调接口
     */
    public interface onDissmissLevelSelectListener {
        void onDissmissLevelSelectListener();
    }

    public void setOnDissmissListener(onDissmissLevelSelectListener onDissmissListener) {
        this.onDissmissListener = onDissmissListener;
    }


    @Override
    public void onItemClick(View view, int position) {
        // Every flag is cleared before the tapped one is set, keeping exactly one level selected.
        // Tapping position 2 selects the third entry and makes it currLevel.
        Levels.forEach(level -> level.setSelect(false));
        Levels.get(position).setSelect(true);
        adapter.setList(Levels);
        adapter.notifyDataSetChanged();

        currLevel = Levels.get(position);
    }

    protected void initData() {
        tvTitle.setText("优先级选择");
        // All four entries start unselected; the block below is the only place that preselects
        // one.
        Levels.add(new Level(R.color.color_level_1, "I", 1,
                "重要紧急", false));
        Levels.add(new Level(R.color.color_level_2, "Ⅱ", 2,
                "重要不紧急", false));
        Levels.add(new Level(R.color.color_level_3, "Ⅲ", 3,
                "不重要紧急", false));
        Levels.add(new Level(R.color.color_level_4, "Ⅳ", 4,
                "不重要不紧急", false));

        // Matching is by getValue, not by identity, so a different Level object with the same
        // value still preselects its entry.
        if (currLevel != null) {
            for (Level level : Levels) {
                if (level.getValue() == currLevel.getValue()) {
                    level.setSelect(true);
                }
            }
        }

        adapter = new LevelSelectRvAdapter(mContext, Levels);
        adapter.setOnItemClickLitener(this);
        // Nested scrolling is turned off for the list, so it does not take part in nested-scroll
        // handling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }


}

/*
 * Shows a bottom sheet listing every task type and returns the one picked. initData queries all
 * types through TaskTypeDao on the calling thread, gives each model its icon color and icon
 * letter, marks the one whose code equals the incoming type, and attaches the adapter. A row tap
 * moves the single selected flag and makes that model current. Confirm hands currTypeModel to the
 * save listener, and every dismissal calls the dismiss listener, so both listeners need to be set
 * before the popup can close.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.db.greendao.dao.TaskTypeDao;
import com.lorberio.tastinventory.ui.adapter.TypeSelectRvAdapter;

import java.util.List;

public class TypeSelectBottomPop extends BottomPopupView implements View.OnClickListener,
        TypeSelectRvAdapter.OnItemClickLitener {
    TypeSelectRvAdapter adapter;
    List<TaskTypeModel> typeModels;

    private RecyclerView recyclerView;
    private Context mContext;

    /**
     * Starts as the type passed in and is replaced by each tapped row; confirm returns it.
     */
    TaskTypeModel currTypeModel;
    private onPopSaveTypeSelectListener onPopSaveListener;
    private onDissmissTypeSelectListener onDissmissListener;


    public TypeSelectBottomPop(@NonNull Context context, TaskTypeModel currTypeModel) {
        super(context);
        mContext = context;

        this.currTypeModel = currTypeModel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_type_select_bottom_pop;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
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
        // Runs for cancel, confirm and any other way the popup closes.
        onDissmissListener.onDissmissTypeSelectListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();

                // If no row was tapped, this is still the type given to the constructor, which may
                // be null.
                onPopSaveListener.onPopSaveTypeSelectListener(currTypeModel);
                break;
        }
    }


    public void setOnPopSaveListener(onPopSaveTypeSelectListener onPopSaveListener) {
        this.onPopSaveListener = onPopSaveListener;
    }

    public void setOnDissmissListener(onDissmissTypeSelectListener onDissmissListener) {
        this.onDissmissListener = onDissmissListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clearing every flag and then setting one keeps exactly one row selected, and the full
        // refresh clears the old highlight.
        typeModels.forEach(x -> x.setSelect(false));
        typeModels.get(position).setSelect(true);
        adapter.setTypeModels(typeModels);
        adapter.notifyDataSetChanged();


        currTypeModel = typeModels.get(position);
    }

    protected void initData() {
        typeModels = TaskTypeDao.getInstance().getDaoUtils().queryAll();
        typeModels.forEach(x -> {
            // Color.parseColor throws on a string it cannot parse, such as one without a leading
            // "#", and substring(0, 1) throws on an empty name, so each stored type needs a valid
            // color and a non-empty name.
            x.setIconResource(Color.parseColor(x.getColor16()));
            x.setIconValue(x.getName().substring(0, 1));
        });
        // With no incoming type, select flags stay as loaded; otherwise the match is by code, and
        // any type sharing that code is marked.
        if (currTypeModel != null) {
            for (TaskTypeModel typeModel : typeModels) {
                if (typeModel.getCode().equals(currTypeModel.getCode())) {
                    typeModel.setSelect(true);
                } else
                    typeModel.setSelect(false);
            }
        }

        // The adapter is built directly in onCreate, so rows and taps are ready as soon as the
        // popup is created.
        adapter = new TypeSelectRvAdapter(mContext, typeModels);
        adapter.setOnItemClickLitener(this);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }


    public interface onPopSaveTypeSelectListener {
        void onPopSaveTypeSelectListener(TaskTypeModel model);
    }

    public interface onDissmissTypeSelectListener {
        void onDissmissTypeSelectListener();
    }
}

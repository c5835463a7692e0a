/*
 * Shows a centered popup where the user names a new task type and picks a color for it. onCreate
 * binds the views and fills a seven-column grid with the colors from ColorUtil, preselecting the
 * first one. Each tap on a color updates the preview circle and the stored hex color. On confirm,
 * the typed name, a code derived from it and the chosen color go into a TaskTypeModel, which is
 * handed to the registered listener.
 */
package com.lorberio.tastinventory.ui.slide.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.ColorBean;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.ui.adapter.TypeColorSelectAdapter;
import com.lorberio.tastinventory.util.EmptyUtil;
import com.lorberio.tastinventory.util.GetChineseFirstUtil;
import com.lorberio.tastinventory.util.image.ColorUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TypeAddCenterPop extends CenterPopupView implements View.OnClickListener {

    EditText et;
    CircleImageView iv;
    SwipeRecyclerView rvColor;
    TextView tv_cancel;
    TextView tv_confirm;
    onTypeConfirmListener onConfirmListener;
    /**
     * Hex color string of the current selection. It starts as the first color in the list, changes
     * on each grid tap, and is what confirm copies into the model.
     */
    String mColor16 ;
    /**
     * Kept from the constructor because onCreate passes it to ColorUtil and to the grid layout
     * manager.
     */
    Context mContext;

    @Override
    protected void onCreate() {
        super.onCreate();

        et = (EditText) findViewById(R.id.et);
        iv = (CircleImageView) findViewById(R.id.iv);
        rvColor = (SwipeRecyclerView) findViewById(R.id.rv_color);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // The list is final so the click listener can read it. The code below assumes it holds at
        // least one color, since index 0 is read for the default.
        final List<ColorBean> mList = ColorUtil.getNormalBitmap(getContext());

        TypeColorSelectAdapter mAdapter = new TypeColorSelectAdapter(mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the same list the adapter was built from, so the tapped bitmap
                // and color id stay in step.
                ColorBean colorBean = mList.get(position);
                iv.setImageBitmap(colorBean.getBitmap());
                mColor16 =  ColorUtil.get16Color(colorBean.getColorId(),mContext);
            }
        });

        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvColor.setAdapter(mAdapter);

        // Preselects the first color, so confirming without tapping the grid still gives the model
        // a color.
        mColor16 =  ColorUtil.get16Color(mList.get(0).getColorId(),mContext);

        iv.setImageBitmap(mList.get(0).getBitmap());
    }

    public TypeAddCenterPop(Context context) {
        super(context);
        mContext = context;
    }


    public void setOnConfirm(onTypeConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            dismiss();
        } else if (v == tv_confirm) {
            String value = et.getText().toString();
            // An empty name stops here with a message and leaves the popup open.
            if (EmptyUtil.isEmpty(value)) {
                Toast.makeText(getContext(), "类别不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            // The code is built from the name through GetChineseFirstUtil; when that yields
            // nothing, the name itself serves as the code.
            String code = GetChineseFirstUtil.getSpells(value);
            if(EmptyUtil.isEmpty(code)){
                code = value;
            }
            // //////////////  设置类型数据  //////////////
            TaskTypeModel taskTypeModel = new TaskTypeModel();
            taskTypeModel.setName(value);
            taskTypeModel.setCode(code);
            taskTypeModel.setColor16(mColor16);

            // The listener is optional; without one the model is built and dropped.
            if (onConfirmListener != null) {
                onConfirmListener.onTypeAddConfirm(taskTypeModel);
            }
            // Closes only when the popup's autoDismiss setting allows it; otherwise the caller has
            // to dismiss it.
            if (popupInfo.autoDismiss) dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.slide_type_add;
    }

    public interface onTypeConfirmListener {
        void onTypeAddConfirm(TaskTypeModel taskTypeModel);
    }

}

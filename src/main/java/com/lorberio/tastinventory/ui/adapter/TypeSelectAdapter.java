/*
 * Lists task types in a quick adapter, showing each type's name next to a colour swatch. The
 * swatch is built from the type's colour value using the context given to the constructor.
 */
package com.lorberio.tastinventory.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.util.image.BitmapUtil;

import java.util.List;

public class TypeSelectAdapter extends BaseQuickAdapter<TaskTypeModel, BaseViewHolder> {
    Context mContext;

    public TypeSelectAdapter(List<TaskTypeModel> data, Context context) {
        super(R.layout.item_select, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTypeModel item) {
        helper.setText(R.id.txt_name, item.getName());
        // A new bitmap is created on every bind from the type's colour value, with both size
        // arguments set to 50, and nothing is cached between binds.
        helper.setImageBitmap(R.id.img_color, BitmapUtil.createColorBitmapBy16(mContext, item.getColor16(), 50, 50));
    }
}

/*
 * Binds each ColorBean to one row of the colour-select layout by putting its bitmap into that
 * row's image view; the base adapter handles inflation and recycling.
 */
package com.lorberio.tastinventory.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.ColorBean;

import java.util.List;

public class TypeColorSelectAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {

    public TypeColorSelectAdapter(List<ColorBean> data) {
        super(R.layout.slide_item_color_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorBean item) {
        // The bitmap is taken from the item as it is, so each bean must carry its bitmap before it
        // is shown.
        helper.setImageBitmap(R.id.iv, item.getBitmap());


    }
}

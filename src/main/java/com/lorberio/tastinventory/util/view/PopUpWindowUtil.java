/*
 * Shows a modal dropdown menu anchored to a given view and reports the tapped row's position to a
 * MenuClickCallBack. The callback is stored by setMenuClickCallBack and must be set before a row
 * is tapped, because the click handler calls it directly. Rows are inflated from the application
 * context.
 */
package com.lorberio.tastinventory.util.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lorberio.tastinventory.TaskApplication;
import com.lorberio.tastinventory.callback.MenuClickCallBack;
import com.lorberio.tastinventory.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PopUpWindowUtil {

    private MenuClickCallBack menuClickCallBack;

    public void setMenuClickCallBack(MenuClickCallBack menuClickCallBack) {
        this.menuClickCallBack = menuClickCallBack;
    }

    /**
     * 象限事项列表右上角弹窗
     */
    public void showQuadrantDetailMenu(BaseActivity activity, View parent, final int filterStatus) {
        final List<String> list = new ArrayList<String>();
        // Row 0 toggles completed items: a filterStatus of -2 offers hiding them, any other value
        // offers showing them; row 1 is share. The padding spaces widen each row's measured width.
        list.add(filterStatus == -2 ? " 隐藏已完成 " : " 显示已完成 ");
        list.add(" 分享 ");
        final ListPopupWindow mListPop = new ListPopupWindow(TaskApplication.getContext());
        mListPop.setAdapter(new ArrayAdapter<String>(TaskApplication.getContext(),
                android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Text is forced to black for every row, whatever colour the application context's
                // theme would give.
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return v;
            }
        });
        int maxWidth = 0;
        //指定宽度
        for (String text : list) {
            TextView textView = (TextView) View.inflate(TaskApplication.getContext(), android.R.layout.simple_list_item_1, null);
            textView.setText(text);
            // measure(0, 0) passes UNSPECIFIED specs, giving each row its natural width; the
            // widest wins, e.g. rows of 240 and 160 px make the popup 240 px wide.
            textView.measure(0, 0);
            if (maxWidth <= textView.getMeasuredWidth()) {
                maxWidth = textView.getMeasuredWidth();
            }
        }
        mListPop.setWidth(maxWidth);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(parent);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuClickCallBack.onItemClick(position);
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }
}

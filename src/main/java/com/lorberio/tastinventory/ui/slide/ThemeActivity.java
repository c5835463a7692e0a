/*
 * Shows a grid of three color swatches, each with a label, and switches the app skin when one is
 * tapped. initData fills themeList first and then attaches GridViewAdapter, which reads that same
 * list from the outer class for its count, labels and colors. The click handler picks the skin by
 * grid position alone, so themeList order must match its 0, 1 and 2 branches. Position 0 restores
 * the default theme and stores theme type 0 at once. Positions 1 and 2 load a skin file through
 * SkinManager and store their type only in onSuccess, so a failed load leaves the stored type
 * unchanged.
 */
package com.lorberio.tastinventory.ui.slide;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorberio.skinlibrary.SkinLoaderListener;
import com.lorberio.skinlibrary.loader.SkinManager;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.bean.Theme;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ui.base.BaseSkinActivity;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseSkinActivity {

    /**
     * Filled from R.id.gv1 by ThemeActivity_ViewBinding and set back to null when that binding is
     * unbound.
     */
    @BindView(R.id.gv1)
    GridView gridView;

    /**
     * Each entry holds a label and a color resource id; its index is the grid position the click
     * handler switches on.
     */
    List<Theme> themeList = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.slide_theme_activity;
    }

    @Override
    protected void initData() {
        // The toolbar back arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Order matters: index 0 must be the default theme, 1 red and 2 green, to match the click
        // branches below.
        themeList.add(new Theme("默认蓝", R.color.theme_blue));
        themeList.add(new Theme("高贵红", R.color.theme_red));
        themeList.add(new Theme("炫酷绿", R.color.theme_green));

        // The adapter is attached only after all three entries are added, so the first layout
        // already counts 3 items.
        gridView.setAdapter(new GridViewAdapter(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The default theme needs no file, so the preference is written at once instead of
                // in a callback.
                if (position == 0) {
                    SkinManager.getInstance().restoreDefaultTheme();
                    MyPreference.getInstance(getBaseContext()).setThemeType(0);
                } else if (position == 1) {

                    // The preference is written only in onSuccess, so a failed or still-running
                    // load keeps the previous theme type.
                    SkinManager.getInstance().loadSkin("theme-red.skin", new SkinLoaderListener() {
                        @Override
                        public void onStart() {
                            Log.i("SkinLoaderListener", "正在切换中");
                        }

                        @Override
                        public void onSuccess() {
                            Log.i("SkinLoaderListener", "切换成功");
                            MyPreference.getInstance(getBaseContext()).setThemeType(1);
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            Log.i("SkinLoaderListener", "切换失败:" + errMsg);
                        }

                        @Override
                        public void onProgress(int progress) {
                            Log.i("SkinLoaderListener", "皮肤文件下载中:" + progress);
                        }
                    });

                } else if (position == 2) {

                    // Same flow as the red branch, but it loads the green skin and stores theme
                    // type 2.
                    SkinManager.getInstance().loadSkin("theme-green.skin", new SkinLoaderListener() {
                        @Override
                        public void onStart() {
                            Log.i("SkinLoaderListener", "正在切换中");
                        }

                        @Override
                        public void onSuccess() {
                            Log.i("SkinLoaderListener", "切换成功");
                            MyPreference.getInstance(getBaseContext()).setThemeType(2);
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            Log.i("SkinLoaderListener", "切换失败:" + errMsg);
                        }

                        @Override
                        public void onProgress(int progress) {
                            Log.i("SkinLoaderListener", "皮肤文件下载中:" + progress);
                        }
                    });

                }
            }
        });


    }

    /**
     * Builds one swatch cell per themeList entry, using the outer activity's list and resources.
     */
    private class GridViewAdapter extends BaseAdapter {
        Context context;
        LayoutInflater layoutInflater;


        GridViewAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the list size on every call, so the grid always matches themeList.
            return themeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new gv_item cell, and convertView is not reused.
            View view = layoutInflater.inflate(R.layout.gv_item, null);
            View v = view.findViewById(R.id.v);
            TextView tv = view.findViewById(R.id.tv);

            tv.setText(themeList.get(position).getName());
            // getColorRes holds a resource id, so it is turned into a color value through
            // getResources() before it is painted.
            v.setBackgroundColor(getResources().getColor(themeList.get(position).getColorRes()));
            return view;
        }
    }
}

/*
 * Supplies a ViewPager with pages whose views are already built and held by TaskPage entries, and
 * titles each page with its entry's type name. instantiateItem attaches the page's own view and
 * returns that same view as the page key, so isViewFromObject is an identity check and destroyItem
 * can cast the key back to a View to detach it.
 */
package com.lorberio.tastinventory.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorberio.tastinventory.bean.TaskPage;

import java.util.List;

/**
 * 类型页面viewpage适配器
 */
public class HomePagerAdapter extends PagerAdapter {

    List<TaskPage> mPageList;

    /**
     * Only the list reference is replaced; the pager shows the new pages after
     * notifyDataSetChanged is called.
     */
    public void setmPageList(List<TaskPage> list) {
        mPageList = list;
    }

    public HomePagerAdapter(List<TaskPage> list) {
        mPageList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return mPageList == null ? 0 : mPageList.size();
    }

    /**
     * 判断view和object的对应关系
     */

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The container must be a ViewPager, or this cast throws.
        ViewPager pager = (ViewPager) container;
        pager.addView(mPageList.get(position).getView());
        return mPageList.get(position).getView();
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged drops the page views already created
     * and builds them again from the current list.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mPageList.get(position).getTypeName();
    }

}

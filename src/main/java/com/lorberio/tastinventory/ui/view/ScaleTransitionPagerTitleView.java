/*
 * Scales a pager title between MIN_SCALE and full size. Selection and deselection snap straight to
 * 1 or 0.75. During a swipe, onEnter and onLeave interpolate linearly with the swipe fraction,
 * each after the superclass has applied its own change.
 */
package com.lorberio.tastinventory.ui.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 首页类别标题：选中的标题为原大小，其余缩小到 MIN_SCALE，滑动时按进度渐变
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setTitleScale(MIN_SCALE);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTitleScale(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTitleScale(MIN_SCALE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // The title grows from 0.75 to 1: enterPercent 0.4 gives 0.75 + 0.25 × 0.4 = 0.85.
        setTitleScale(MIN_SCALE + (1f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The title shrinks from 1 to 0.75: leavePercent 0.4 gives 1 − 0.25 × 0.4 = 0.9.
        setTitleScale(1f + (MIN_SCALE - 1f) * leavePercent);
    }

    private void setTitleScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}

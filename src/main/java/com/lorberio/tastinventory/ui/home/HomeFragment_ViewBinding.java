/*
 * Binds HomeFragment's view fields to views found by id under a given root, using ButterKnife's
 * Utils, and clears them again in unbind. The constructor fills eleven fields, and
 * findRequiredViewAsType throws if an id is missing or the view has another type. unbind works
 * once: it drops its target reference before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.lorberio.tastinventory.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.view.DragFloatActionButton;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * source must be the inflated fragment layout that holds every id below; the fields stay set
     * until unbind.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.lyTitleDateSelect = Utils.findRequiredViewAsType(source, R.id.ly_titile_date_select, "field 'lyTitleDateSelect'", LinearLayout.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.ivSlidebar = Utils.findRequiredViewAsType(source, R.id.iv_slidbar, "field 'ivSlidebar'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.dragFloatActionButton = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'dragFloatActionButton'", DragFloatActionButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator6, "field 'magicIndicator'", MagicIndicator.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.rvCompete = Utils.findRequiredViewAsType(source, R.id.rvCompete, "field 'rvCompete'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken so the target field can be nulled before the view fields are
        // cleared.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.lyTitleDateSelect = null;
        target.ivType = null;
        target.ivSlidebar = null;
        target.toolbar = null;
        target.dragFloatActionButton = null;
        target.mViewPager = null;
        target.magicIndicator = null;
        target.mRecyclerView = null;
        target.rv = null;
        target.rvCompete = null;
    }
}

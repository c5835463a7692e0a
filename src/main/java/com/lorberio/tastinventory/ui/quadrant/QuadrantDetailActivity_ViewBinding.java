/*
 * Binds QuadrantDetailActivity's seven view fields to their layout views and clears them again.
 * The one-argument constructor searches the window's decor view. Each findRequiredViewAsType
 * lookup throws if the id is missing or the view has a different type. The base binding handles
 * the views it declares.
 */
package com.lorberio.tastinventory.ui.quadrant;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;
import com.lorberio.tastinventory.ui.view.DragFloatActionButton;

public class QuadrantDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuadrantDetailActivity target;

  public QuadrantDetailActivity_ViewBinding(QuadrantDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuadrantDetailActivity_ViewBinding(QuadrantDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.lyNodata = Utils.findRequiredViewAsType(source, R.id.ly_nodata, "field 'lyNodata'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.dragFloatActionButton = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'dragFloatActionButton'", DragFloatActionButton.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuadrantDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.lyNodata = null;
    target.tvNodata = null;
    target.dragFloatActionButton = null;
    target.flAdvert = null;

    // This class clears its own fields first, then the base binding clears the fields it set.
    super.unbind();
  }
}

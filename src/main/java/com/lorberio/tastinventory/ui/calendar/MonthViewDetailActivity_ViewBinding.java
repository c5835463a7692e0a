/*
 * Extends the base binder to also bind this screen's refresh layout, list, empty-state views and
 * add button. unbind clears these fields first and then the base ones.
 */
package com.lorberio.tastinventory.ui.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;
import com.lorberio.tastinventory.ui.view.DragFloatActionButton;

public class MonthViewDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept alongside the base class's own target, so each level detects a repeated unbind
   * separately.
   */
  private MonthViewDetailActivity target;

  public MonthViewDetailActivity_ViewBinding(MonthViewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonthViewDetailActivity_ViewBinding(MonthViewDetailActivity target, View source) {
    // super binds toolbar and statusBar first, so this layout must contain those ids too.
    super(target, source);

    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.lyNodata = Utils.findRequiredViewAsType(source, R.id.ly_nodata, "field 'lyNodata'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    // The view at R.id.iv_add must be a DragFloatActionButton, or the type check throws.
    target.dragFloatActionButton = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'dragFloatActionButton'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    MonthViewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.lyNodata = null;
    target.tvNodata = null;
    target.dragFloatActionButton = null;

    // The base fields are cleared last, and super.unbind throws if its own target was already
    // cleared.
    super.unbind();
  }
}

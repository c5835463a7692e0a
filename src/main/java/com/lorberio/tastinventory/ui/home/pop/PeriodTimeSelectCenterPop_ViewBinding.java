/*
 * Fills each view field of a PeriodTimeSelectCenterPop by looking up its layout ID and casting the
 * result, and unbind sets them all back to null. The one-argument constructor searches the popup
 * itself as the root view.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.lorberio.tastinventory.R;

public class PeriodTimeSelectCenterPop_ViewBinding implements Unbinder {
  private PeriodTimeSelectCenterPop target;

  public PeriodTimeSelectCenterPop_ViewBinding(PeriodTimeSelectCenterPop target) {
    this(target, target);
  }

  public PeriodTimeSelectCenterPop_ViewBinding(PeriodTimeSelectCenterPop target, View source) {
    this.target = target;

    // ButterKnife's findRequired helpers throw if an ID is missing from the layout, so the layout
    // must contain every one of these views.
    target.lyStart = Utils.findRequiredViewAsType(source, R.id.ly_start, "field 'lyStart'", LinearLayout.class);
    target.lyEnd = Utils.findRequiredViewAsType(source, R.id.ly_end, "field 'lyEnd'", LinearLayout.class);
    target.vStart = Utils.findRequiredView(source, R.id.v_start, "field 'vStart'");
    target.vEnd = Utils.findRequiredView(source, R.id.v_end, "field 'vEnd'");
    target.timeWheelLayout = Utils.findRequiredViewAsType(source, R.id.timeWheel, "field 'timeWheelLayout'", TimeWheelLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PeriodTimeSelectCenterPop target = this.target;
    // Unbinding clears target first, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyStart = null;
    target.lyEnd = null;
    target.vStart = null;
    target.vEnd = null;
    target.timeWheelLayout = null;
    target.tvConfirm = null;
    target.tvCancel = null;
  }
}

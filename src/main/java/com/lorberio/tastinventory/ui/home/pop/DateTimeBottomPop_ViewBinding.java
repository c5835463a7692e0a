/*
 * Binds DateTimeBottomPop's view fields to views looked up by id, and clears them again. The
 * constructor looks up each required view in source and assigns it to the matching field of
 * target. unbind nulls those same fields and drops the target reference, so a second unbind throws
 * IllegalStateException. Every field set in the constructor is cleared in unbind, and the two
 * lists must be kept in step when fields are added.
 */
package com.lorberio.tastinventory.ui.home.pop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;

public class DateTimeBottomPop_ViewBinding implements Unbinder {
  private DateTimeBottomPop target;

  /**
   * The one-argument form uses the popup itself as the view tree to search.
   */
  public DateTimeBottomPop_ViewBinding(DateTimeBottomPop target) {
    this(target, target);
  }

  public DateTimeBottomPop_ViewBinding(DateTimeBottomPop target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name labels that error.
    target.lyDate = Utils.findRequiredViewAsType(source, R.id.ly_date, "field 'lyDate'", LinearLayout.class);
    target.lyPeriod = Utils.findRequiredViewAsType(source, R.id.ly_period, "field 'lyPeriod'", LinearLayout.class);
    target.lyDateContent = Utils.findRequiredViewAsType(source, R.id.ly_calendar_content, "field 'lyDateContent'", LinearLayout.class);
    target.lyPeriodContent = Utils.findRequiredViewAsType(source, R.id.ly_period_content, "field 'lyPeriodContent'", LinearLayout.class);
    target.lyPeriodDate = Utils.findRequiredViewAsType(source, R.id.ly_period_date, "field 'lyPeriodDate'", LinearLayout.class);
    target.lyPeriodTime = Utils.findRequiredViewAsType(source, R.id.ly_period_time, "field 'lyPeriodTime'", LinearLayout.class);
    target.lyEndRepeat = Utils.findRequiredViewAsType(source, R.id.ly_end_repeat, "field 'lyEndRepeat'", LinearLayout.class);
    target.lyTime = Utils.findRequiredViewAsType(source, R.id.ly_time, "field 'lyTime'", LinearLayout.class);
    target.lineDate = Utils.findRequiredView(source, R.id.v_date, "field 'lineDate'");
    target.linePeriod = Utils.findRequiredView(source, R.id.v_period, "field 'linePeriod'");
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
  }

  @Override
  public void unbind() {
    DateTimeBottomPop target = this.target;
    // The target is nulled first, so a repeated unbind is caught here instead of touching fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyDate = null;
    target.lyPeriod = null;
    target.lyDateContent = null;
    target.lyPeriodContent = null;
    target.lyPeriodDate = null;
    target.lyPeriodTime = null;
    target.lyEndRepeat = null;
    target.lyTime = null;
    target.lineDate = null;
    target.linePeriod = null;
    target.sw = null;
  }
}

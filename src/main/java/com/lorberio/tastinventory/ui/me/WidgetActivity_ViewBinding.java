/*
 * Binds WidgetActivity's tvScheduleList view after the base class binds its own views, and clears
 * it again on unbind.
 */
package com.lorberio.tastinventory.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;

public class WidgetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WidgetActivity target;

  public WidgetActivity_ViewBinding(WidgetActivity target) {
    // Uses the window's decor view as the root, so the id is searched through the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WidgetActivity_ViewBinding(WidgetActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a TextView.
    target.tvScheduleList = Utils.findRequiredViewAsType(source, R.id.tv_schedule_list, "field 'tvScheduleList'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScheduleList = null;

    super.unbind();
  }
}

/*
 * ButterKnife binder for BaseSkinActivity that finds the status bar view by id without a type
 * check and assigns it. unbind clears the field and may run only once.
 */
package com.lorberio.tastinventory.ui.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;

public class BaseSkinActivity_ViewBinding implements Unbinder {
  private BaseSkinActivity target;

  public BaseSkinActivity_ViewBinding(BaseSkinActivity target) {
    // Uses the decor view as the lookup root, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public BaseSkinActivity_ViewBinding(BaseSkinActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
  }

  @Override
  public void unbind() {
    BaseSkinActivity target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
  }
}

/*
 * Connects RmadvertActivity's annotated fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup requires the view to
 * exist with the expected type. unbind nulls the same fields and throws if called a second time.
 */
package com.lorberio.tastinventory.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;

public class RmadvertActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RmadvertActivity target;

  public RmadvertActivity_ViewBinding(RmadvertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmadvertActivity_ViewBinding(RmadvertActivity target, View source) {
    // The base binding runs first, then this class's fields are filled.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyHalf = Utils.findRequiredViewAsType(source, R.id.ly_half, "field 'lyHalf'", LinearLayout.class);
    target.lyOne = Utils.findRequiredViewAsType(source, R.id.ly_one, "field 'lyOne'", LinearLayout.class);
    target.lyTwo = Utils.findRequiredViewAsType(source, R.id.ly_two, "field 'lyTwo'", LinearLayout.class);
    target.lyThree = Utils.findRequiredViewAsType(source, R.id.ly_three, "field 'lyThree'", LinearLayout.class);
    target.btnWxpay = Utils.findRequiredViewAsType(source, R.id.btn_wxpay, "field 'btnWxpay'", Button.class);
  }

  @Override
  public void unbind() {
    RmadvertActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lyHalf = null;
    target.lyOne = null;
    target.lyTwo = null;
    target.lyThree = null;
    target.btnWxpay = null;

    // The superclass unbind runs last, after this class's own fields are released.
    super.unbind();
  }
}

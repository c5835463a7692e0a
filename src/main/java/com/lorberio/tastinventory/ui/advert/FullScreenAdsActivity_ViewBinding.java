/*
 * ButterKnife view binder for FullScreenAdsActivity. The base binder binds the shared fields
 * first, then this one finds the three splash views by id, with a type check, and assigns them.
 * unbind clears this class's fields before the base ones and may run only once.
 */
package com.lorberio.tastinventory.ui.advert;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;

public class FullScreenAdsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullScreenAdsActivity target;

  public FullScreenAdsActivity_ViewBinding(FullScreenAdsActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenAdsActivity_ViewBinding(FullScreenAdsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    target.mSplashHalfSizeLayout = Utils.findRequiredViewAsType(source, R.id.splash_half_size_layout, "field 'mSplashHalfSizeLayout'", LinearLayout.class);
    target.mSplashSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container_half_size, "field 'mSplashSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FullScreenAdsActivity target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.mSplashHalfSizeLayout = null;
    target.mSplashSplashContainer = null;

    super.unbind();
  }
}

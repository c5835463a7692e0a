/*
 * Assigns SplashActivity's splash containers, half-size layout and background image to its fields,
 * looked up by id under a root view after the base class binding; unbind reverses it.
 */
package com.lorberio.tastinventory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
        target.mSplashHalfSizeLayout = Utils.findRequiredViewAsType(source, R.id.splash_half_size_layout, "field 'mSplashHalfSizeLayout'", LinearLayout.class);
        // Field and id names differ here: mSplashSplashContainer comes from
        // splash_container_half_size, not splash_container.
        target.mSplashSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container_half_size, "field 'mSplashSplashContainer'", FrameLayout.class);
        target.splashHolder = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'splashHolder'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // unbind works once: the target is cleared first, so a second call throws before touching
        // any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashContainer = null;
        target.mSplashHalfSizeLayout = null;
        target.mSplashSplashContainer = null;
        target.splashHolder = null;

        // Base bindings are released last, after this class's own fields.
        super.unbind();
    }
}

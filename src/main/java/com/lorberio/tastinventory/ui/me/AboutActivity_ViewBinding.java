/*
 * Wires AboutActivity's five annotated view fields to views found in the layout, and unbind
 * releases them, with the base class handling its own bindings in both steps.
 */
package com.lorberio.tastinventory.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // With no view given, lookups start from the window's decor view, which holds the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.lyAgree = Utils.findRequiredViewAsType(source, R.id.ly_agree, "field 'lyAgree'", LinearLayout.class);
        target.lyHide = Utils.findRequiredViewAsType(source, R.id.ly_hide, "field 'lyHide'", LinearLayout.class);
        target.lyCheckVersion = Utils.findRequiredViewAsType(source, R.id.ly_checkversion, "field 'lyCheckVersion'", LinearLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvVersionTips = Utils.findRequiredViewAsType(source, R.id.tv_version_tips, "field 'tvVersionTips'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyAgree = null;
        target.lyHide = null;
        target.lyCheckVersion = null;
        target.tvVersion = null;
        target.tvVersionTips = null;

        super.unbind();
    }
}

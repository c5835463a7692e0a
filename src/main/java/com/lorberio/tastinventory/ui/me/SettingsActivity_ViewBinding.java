/*
 * Binds SettingsActivity's toolbar, advert frame, week-start row, logout button and logout row by
 * id after the base binding, and nulls them in unbind before the base does its own clearing.
 */
package com.lorberio.tastinventory.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SettingsActivity target;

    /**
     * Searches the window's decor view, so the content view must be set first.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
        target.lyWeekStart = Utils.findRequiredViewAsType(source, R.id.ly_week_start, "field 'lyWeekStart'", LinearLayout.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
        target.lyLogout = Utils.findRequiredViewAsType(source, R.id.ly_logout, "field 'lyLogout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.flAdvert = null;
        target.lyWeekStart = null;
        target.btnLogout = null;
        target.lyLogout = null;

        // Runs after this class's fields are cleared and its target dropped.
        super.unbind();
    }
}

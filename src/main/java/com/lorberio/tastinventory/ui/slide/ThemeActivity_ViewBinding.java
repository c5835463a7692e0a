/*
 * Connects ThemeActivity's gridView field to the R.id.gv1 view under a source view, after the
 * BaseSkinActivity binding runs, and clears it again in unbind.
 */
package com.lorberio.tastinventory.ui.slide;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseSkinActivity_ViewBinding;

public class ThemeActivity_ViewBinding extends BaseSkinActivity_ViewBinding {
    private ThemeActivity target;

    public ThemeActivity_ViewBinding(ThemeActivity target) {
        // With no source given, the window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.gv1, "field 'gridView'", GridView.class);
    }

    @Override
    public void unbind() {
        ThemeActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;

        super.unbind();
    }
}

/*
 * Binds TypeActivity's refresh layout, swipe list, add row and advert frame to their ids under a
 * source view, after the BaseActivity binding runs. unbind clears these four fields first and then
 * lets the base clear its own.
 */
package com.lorberio.tastinventory.ui.slide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TypeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TypeActivity target;

    public TypeActivity_ViewBinding(TypeActivity target) {
        // With no source given, the ids are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TypeActivity_ViewBinding(TypeActivity target, View source) {
        super(target, source);

        this.target = target;

        // A required lookup throws if the id is missing or the view is not of the named type.
        target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", RefreshLayout.class);
        target.rcvSelect = Utils.findRequiredViewAsType(source, R.id.rcv_select, "field 'rcvSelect'", SwipeRecyclerView.class);
        target.lyAdd = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        TypeActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srRefresh = null;
        target.rcvSelect = null;
        target.lyAdd = null;
        target.flAdvert = null;

        // This class's fields are cleared before the base binding releases its own.
        super.unbind();
    }
}

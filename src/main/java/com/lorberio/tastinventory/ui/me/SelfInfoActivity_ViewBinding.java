/*
 * Connects SelfInfoActivity's annotated view fields to the views in its layout, after the base
 * binding has handled the inherited ones. The one-argument constructor searches from the window's
 * decor view. Each lookup is required, so a missing id or a view of the wrong type throws at bind
 * time. unbind clears the target first, then nulls the same eight fields and calls the base
 * unbind, so a second call throws IllegalStateException.
 */
package com.lorberio.tastinventory.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;

public class SelfInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelfInfoActivity target;

    public SelfInfoActivity_ViewBinding(SelfInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelfInfoActivity_ViewBinding(SelfInfoActivity target, View source) {
        super(target, source);

        // Kept so unbind can reach the activity; null here marks the bindings as already cleared.
        this.target = target;

        target.lyAvatar = Utils.findRequiredViewAsType(source, R.id.ly_avatar, "field 'lyAvatar'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.lyUpdatePwd = Utils.findRequiredViewAsType(source, R.id.ly_pwd, "field 'lyUpdatePwd'", LinearLayout.class);
        target.lyLogoff = Utils.findRequiredViewAsType(source, R.id.ly_logoff, "field 'lyLogoff'", LinearLayout.class);
        target.lyLogoffDevice = Utils.findRequiredViewAsType(source, R.id.ly_logoff_device, "field 'lyLogoffDevice'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelfInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyAvatar = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.etNickName = null;
        target.etEmail = null;
        target.lyUpdatePwd = null;
        target.lyLogoff = null;
        target.lyLogoffDevice = null;

        super.unbind();
    }
}

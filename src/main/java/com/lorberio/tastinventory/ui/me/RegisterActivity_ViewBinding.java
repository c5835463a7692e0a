/*
 * Binds RegisterActivity's toolbar, close icon, register button, name and password inputs,
 * agreement row, checkbox and agreement text by id after the base binding, and nulls the same
 * eight fields in unbind before releasing the base.
 */
package com.lorberio.tastinventory.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterActivity target;

    /**
     * The root is the window's decor view, which holds the activity's content once the layout is
     * set.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        // Base class fields are bound before this class's own.
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.lyAgree = Utils.findRequiredViewAsType(source, R.id.ly_agree, "field 'lyAgree'", LinearLayout.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivClose = null;
        target.btnRegister = null;
        target.etUserName = null;
        target.etPwd = null;
        target.lyAgree = null;
        target.cb = null;
        target.tvAgree = null;

        // Base binding is released last; a second unbind throws before reaching here.
        super.unbind();
    }
}

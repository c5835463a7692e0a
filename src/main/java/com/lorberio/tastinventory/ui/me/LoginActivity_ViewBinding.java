/*
 * Binds LoginActivity's eleven view fields, among them the input fields, buttons, agreement
 * checkbox and toolbar, by id on top of the base activity binding, and clears them in unbind.
 * unbind throws IllegalStateException on a second call, since it nulls its target first.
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

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;

    /**
     * Uses the window's decor view as the search root, so setContentView must have run before
     * this.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        // The base class binds its own fields first, then this class binds its own.
        super(target, source);

        this.target = target;

        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.ivLoginWx = Utils.findRequiredViewAsType(source, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        target.lyAgree = Utils.findRequiredViewAsType(source, R.id.ly_agree, "field 'lyAgree'", LinearLayout.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forgetpwd, "field 'tvForgetPwd'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means a repeated unbind fails here instead of
        // touching the activity again.
        this.target = null;

        target.etUserName = null;
        target.etPwd = null;
        target.btnLogin = null;
        target.btnRegister = null;
        target.ivClose = null;
        target.ivLoginWx = null;
        target.cb = null;
        target.lyAgree = null;
        target.tvAgree = null;
        target.toolbar = null;
        target.tvForgetPwd = null;

        // The base binding is released after this class's fields are nulled.
        super.unbind();
    }
}

/*
 * Supplies the title and layout resource for the user agreement screen through BaseActivity's
 * hooks; initView sets up nothing.
 */
package com.lorberio.tastinventory.ui.me;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity;

/**
 * 用户协议
 */
public class AboutAgreeActivity extends BaseActivity {

    @Override
    protected String initTitle() {
        return "用户协议";
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_about_agree;
    }
}

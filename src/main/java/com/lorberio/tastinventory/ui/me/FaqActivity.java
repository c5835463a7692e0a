/*
 * Gives BaseActivity the title and layout resource for the help screen; initView has nothing to
 * set up.
 */
package com.lorberio.tastinventory.ui.me;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity;

/**
 * 帮助
 */
public class FaqActivity extends BaseActivity {

    @Override
    protected String initTitle() {
        return "使用帮助";
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_faq;
    }
}

/*
 * Shows the privacy policy page in an in-app WebView. initView finds the WebView and sets a plain
 * WebViewClient; initData then loads the address passed in the launching intent.
 */
package com.lorberio.tastinventory.ui.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.ui.base.BaseActivity;

/**
 * 隐私政策：在页面内打开 "url"
 */
public class AboutPrivacyWebViewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected String initTitle() {
        return "隐私政策";
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webview);
        // 链接在本页内打开，不跳浏览器
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        // The address comes from the intent's "url" extra, and webView must already have been
        // found by initView.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.me_privacy_webview;
    }
}

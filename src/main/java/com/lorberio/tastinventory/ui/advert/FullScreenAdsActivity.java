/*
 * Shows a full-screen splash ad, but only after the user has agreed according to MyPreference;
 * otherwise the activity finishes at once. It relies on BaseActivity's call order. init hides the
 * status bar and toolbar before the base shell is built. initData then checks agreement and calls
 * showAdvert, which makes the container visible, creates an ad native object and passes the bound
 * containers to AdvertSplashUtil. The back key gets default handling, while the HOME key is
 * consumed.
 */
package com.lorberio.tastinventory.ui.advert;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lorberio.tastinventory.R;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.ttads.SplashClickEyeManager;
import com.lorberio.tastinventory.ttads.TTAdManagerHolder;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.me.AboutAgreeActivity;
import com.lorberio.tastinventory.util.advert.AdvertSplashUtil;

public class FullScreenAdsActivity extends BaseActivity {

    /**
     * Full-screen container for the splash ad; the generated FullScreenAdsActivity_ViewBinding
     * assigns it when ButterKnife.bind runs in BaseActivity.onCreate.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Half-size layout and its inner container, bound together with the full container and passed
     * on to AdvertSplashUtil.
     */
    @BindView(R.id.splash_half_size_layout)
    LinearLayout mSplashHalfSizeLayout;
    @BindView(R.id.splash_container_half_size)
    FrameLayout mSplashSplashContainer;

    private TTAdNative mTTAdNative;
    private TTSplashAd mSplashAd;
    private AdvertSplashUtil.SplashClickEyeListener mSplashClickEyeListener;
    private SplashClickEyeManager mSplashClickEyeManager;
    //是否是点睛模式，若为true表明本次开屏是点睛开屏
    private static boolean mIsSplashClickEye = false;

    /**
     * BaseActivity.onCreate calls init before initBaseView reads these flags, so clearing them
     * here hides both the status bar spacer and the toolbar.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        isHaveTitle=false;
        isHaveStatusBar=false;
    }

    @Override
    protected void initData() {
        super.initData();
        // finish() does not stop onCreate, so initListener and the status bar setup still run for
        // this instance.
        if (!MyPreference.getInstance(getContext()).isAgree()){
            finish();
        }else {
            showAdvert();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.ads_full_screen;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected String initTitle() {
        return "";
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens AboutAgreeActivity when a view with id ly_agree is clicked and this activity
            // is its click listener.
            case R.id.ly_agree:
                startActivity(AboutAgreeActivity.class);
                break;
        }
    }

    /**
     * Runs only from initData, after binding, so the three container fields are non-null here.
     */
    private void showAdvert() {
        //显示广告
        mSplashContainer.setVisibility(View.VISIBLE);
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdvertSplashUtil.initCsjAdvert(getBaseActivity(),mSplashContainer,
                mTTAdNative,mSplashClickEyeListener,mSplashClickEyeManager,
                mSplashHalfSizeLayout,
                mSplashSplashContainer,false);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME returns true, so the event goes no further; BACK and every other key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

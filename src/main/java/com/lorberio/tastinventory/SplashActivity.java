/*
 * Decides what the launch screen shows before it opens MainActivity. Until the user has agreed, it
 * shows the launch image and an agreement popup that outside touches and the back key cannot
 * close. Agreeing through onPopSave initialises analytics and the ad SDK, stores the agreement and
 * marks this run as the first load. Both paths then request the server's ad control data, which
 * sets the stored open-advert flag and chooses between a splash ad in mSplashContainer and the
 * launch image. The no-ad and error paths open MainActivity after one second through
 * goMainRunnable.
 */
package com.lorberio.tastinventory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorberio.tastinventory.bean.AdvertDto;
import com.lorberio.tastinventory.bean.OkGoResponse;
import com.lorberio.tastinventory.db.MyPreference;
import com.lorberio.tastinventory.thirdsdk.UmInitConfig;
import com.lorberio.tastinventory.ttads.SplashClickEyeManager;
import com.lorberio.tastinventory.ttads.TTAdManagerHolder;
import com.lorberio.tastinventory.ui.base.BaseActivity;
import com.lorberio.tastinventory.ui.me.AboutAgreeActivity;
import com.lorberio.tastinventory.ui.view.AgreePop;
import com.lorberio.tastinventory.util.ActivityUtil;
import com.lorberio.tastinventory.util.Constants;
import com.lorberio.tastinventory.util.EmptyUtil;
import com.lorberio.tastinventory.util.ImageUtil;
import com.lorberio.tastinventory.util.advert.AdvertSplashUtil;
import com.lorberio.tastinventory.util.user.LoginUserUtil;

/**
 * 开屏页面展示类
 */
public class SplashActivity extends BaseActivity implements AgreePop.onPopSaveListener {

    private static final String TAG = "SplashActivity";
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    @BindView(R.id.splash_half_size_layout)
    LinearLayout mSplashHalfSizeLayout;

    @BindView(R.id.splash_container_half_size)
    FrameLayout mSplashSplashContainer;

    @BindView(R.id.iv_bg)
    ImageView splashHolder;

    private boolean mForceGoMain;

    private TTAdNative mTTAdNative;

    /**
     * 是否是第1次加载
     */
    private boolean isFirstLoad = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    private static boolean mIsSplashClickEye;
    private TTSplashAd mSplashAd;
    private SplashClickEyeManager mSplashClickEyeManager;
    private AdvertSplashUtil.SplashClickEyeListener mSplashClickEyeListener;
    private Handler mHandler=new Handler();


    @Override
    protected void initView() {
            mSplashContainer = findViewById(R.id.splash_container);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Tells the base activity that this screen has neither a title bar nor a status bar; both
        // are set right after super.init.
        isHaveTitle=false;
        isHaveStatusBar=false;
    }


    @Override
    protected void initData() {
        super.initData();

        // Nothing requests ads until the agreement flag is set. Decoding failures are only logged,
        // which leaves the holder's existing image in place.
        if(!MyPreference.getInstance(getBaseContext()).isAgree()){
            try {
                Bitmap inputBitmap= ImageUtil.readBitMap(this,R.drawable.launch);
                splashHolder.setImageBitmap(inputBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showAgreeDialog();
        }else {
            getAdsControlData();
        }


    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the agreement link id is handled; it opens the agreement text.
        switch (v.getId()){
            case R.id.ly_agree:
                    startActivity(AboutAgreeActivity.class);
                break;
        }
    }

    private void showAgreeDialog(){

        AgreePop agreePop=new AgreePop(getBaseActivity());
        agreePop.setOnPopSaveListener(this);
        new XPopup.Builder(getBaseActivity())
                .autoOpenSoftInput(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(agreePop)
                .show();
    }

    @Override
    public void onPopSave() {
        // Order matters: the agreement is stored, so the next launch takes the direct path, and
        // the ad SDK is initialised before getAdsControlData can reach showAdvert, which uses
        // TTAdManagerHolder.get().
        new UmInitConfig().UMinit(getApplicationContext());
        MyPreference.getInstance(getBaseActivity()).setAgree(true);
        isFirstLoad=true;
        TTAdManagerHolder.init(this);
        getAdsControlData();
    }

    private void getAdsControlData(){
        //获取广告控制信息
        OkGo.<String>post(Constants.API_BASE_URL + "/api/app/getAdvert")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .params("appType", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingPopup.dismiss();
                        Log.i("api", response.body());
                        OkGoResponse okGoResponse = JSON.parseObject(response.body(), OkGoResponse.class);
                        AdvertDto activityAdvert=null;
                        // Code 0 parses the advert settings and turns the stored open-advert flag
                        // on; any other code turns it off and leaves activityAdvert null.
                        if(okGoResponse.getCode() == 0) {
                            activityAdvert = JSON.parseObject(okGoResponse.getData().toString(), AdvertDto.class);
                            MyPreference.getInstance(getContext()).setOpenAdvert(true);
                        }else{
                            //不开启广告
                            MyPreference.getInstance(getContext()).setOpenAdvert(false);
                        }
                        // Ads appear only if LoginUserUtil.isShowAdverts allows them. On a first
                        // load they also need a non-empty advert whose firstOpen is "1". For
                        // example, a fresh install where the server returns code 0 with firstOpen
                        // "0" sets the flag on, then off again, and shows the launch image for one
                        // second. Later launches show the ad whenever ads are allowed, whatever
                        // firstOpen holds.
                        if(LoginUserUtil.isShowAdverts()) {
                            //是否加载广告
                            if (isFirstLoad) {
                                //是否第一次安装加载广告
                                if (EmptyUtil.isNotEmpty(activityAdvert) && "1".equals(activityAdvert.getFirstOpen())) {
                                    //加载广告内容
                                    showAdvert();
                                } else {
                                    //首次安装广告关闭，则不加载广告，先设置广告关闭，再后面重新判断广告是否加载
                                    MyPreference.getInstance(getContext()).setOpenAdvert(false);
                                    //广告关闭
                                    hideAdvert();
                                }
                            } else {
                                //非首次安装则直接投放广告
                                showAdvert();
                            }
                        }else{
                            //直接隐藏广告
                            hideAdvert();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors skip the ad entirely: after handleOkGoError the screen keeps its
                        // current image and moves on after one second.
                        handleOkGoError(response);
                        //设置默认显示页面
                        mHandler.postDelayed(goMainRunnable,1000);
                    }
                });
    }

    private void showAdvert(){
        //加载广告
        mSplashContainer.setVisibility(View.VISIBLE);
        //隐藏默认启动图
        splashHolder.setVisibility(View.GONE);
        // The SDK must already be initialised for createAdNative. The util receives the full and
        // half-size containers plus the click-eye fields. This path schedules no goMainRunnable,
        // so leaving the splash is not scheduled here.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdvertSplashUtil.initCsjAdvert(getBaseActivity(),mSplashContainer,mTTAdNative,mSplashClickEyeListener,
                mSplashClickEyeManager,mSplashHalfSizeLayout,mSplashSplashContainer,true);
    }

    private void hideAdvert(){
        //关闭广告
        mSplashContainer.setVisibility(View.GONE);
        // The launch image is decoded again here, because the agreed path reaches this method
        // without having set it in code.
        splashHolder.setVisibility(View.VISIBLE);
        try {
            Bitmap inputBitmap= ImageUtil.readBitMap(this,R.drawable.launch);
            splashHolder.setImageBitmap(inputBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //延迟进入主页
        mHandler.postDelayed(goMainRunnable,1000);
    }


    @Override
    protected int setLayoutResourceID() {
        return R.layout.splash;
    }

    @Override
    protected String initTitle() {
        return "";
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyPreference.getInstance(getBaseActivity()).isAgree();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending post, including goMainRunnable, so a splash destroyed during the
        // one-second wait does not start MainActivity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the default handling, the home key code is consumed by returning true, and
        // every other key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode==KeyEvent.KEYCODE_BACK)
                return super.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    Runnable goMainRunnable=new Runnable() {
        @Override
        public void run() {
            // Opens the main screen, then finishes the splash through ActivityUtil.
            startActivity(MainActivity.class);
            ActivityUtil.getInstance().finishCurrentActivity();
        }
    };



}

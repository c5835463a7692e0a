/*
 * Loads and shows a splash ad from the ad SDK, then leaves the screen. initCsjAdvert sends one
 * request with a 3.5 s timeout. On a load or render failure, or later when the rendered ad closes,
 * control goes to goToMainActivity. That method clears the container, optionally opens
 * MainActivity and finishes the activity. Only a successful render puts the ad view into
 * splashContainer and wires up the optional click-eye listener and manager.
 */
package com.lorberio.tastinventory.util.advert;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lorberio.tastinventory.MainActivity;
import com.lorberio.tastinventory.ttads.SplashClickEyeManager;
import com.lorberio.tastinventory.ttads.TTAdManagerHolder;
import com.lorberio.tastinventory.ttads.UIUtils;
import com.lorberio.tastinventory.ui.base.BaseActivity;

/**
 * 穿山甲开屏广告：启动页和解锁后的全屏广告页共用
 */
public class AdvertSplashUtil {

    private static final String TAG = "AdvertSplashUtil";
    //开屏广告加载超时时间，毫秒
    private static final int AD_TIME_OUT = 3500;

    /**
     * Loads a splash ad into splashContainer. When there is no ad, it fails to show, or it is
     * skipped or closed, the activity finishes; with isGoMain true MainActivity is started first.
     * The half-size layout is hidden: the ad always takes the full container.
     *
     * @param splashClickEyeListener 点睛回调，可为空
     * @param splashClickEyeManager  点睛管理，可为空
     * @param isGoMain               广告结束后是否进入首页
     */
    public static void initCsjAdvert(final BaseActivity activity, final FrameLayout splashContainer, TTAdNative ttAdNative,
                                     final SplashClickEyeListener splashClickEyeListener,
                                     final SplashClickEyeManager splashClickEyeManager,
                                     LinearLayout splashHalfSizeLayout, FrameLayout splashHalfSizeContainer,
                                     final boolean isGoMain) {
        splashHalfSizeLayout.setVisibility(View.GONE);
        // The requested image size is the full screen in pixels, to match the full-container
        // display.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdManagerHolder.SPLASH_CODE_ID)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.getScreenHeightInPx(activity))
                .build();
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing happens on load; the ad is placed only when onSplashRenderSuccess delivers
            // it.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // 无广告或加载超时
                Log.i(TAG, "开屏广告加载失败：" + error.getCode() + "," + error.getMsg());
                goToMainActivity(activity, splashContainer, isGoMain);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // The close listener is attached before the view is added, so closing the
                // displayed ad leads to goToMainActivity.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.i(TAG, "开屏广告展示");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.i(TAG, "开屏广告点击");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // 跳过、倒计时结束或点击后关闭
                        goToMainActivity(activity, splashContainer, isGoMain);
                    }
                });
                View splashView = ad.getSplashView();
                // A view can have only one parent, so the splash view is detached from any earlier
                // parent before it goes into the cleared container.
                UIUtils.removeFromParent(splashView);
                splashContainer.removeAllViews();
                splashContainer.addView(splashView);
                // Both click-eye hooks are optional; when they are null, the ad plays in the
                // container only.
                if (splashClickEyeListener != null) {
                    ad.setSplashClickEyeListener(splashClickEyeListener);
                }
                if (splashClickEyeManager != null) {
                    // The manager receives the ad, its view and the window's decor view.
                    splashClickEyeManager.setCSJSplashInfo(ad, splashView, activity.getWindow().getDecorView());
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.i(TAG, "开屏广告渲染失败：" + error.getCode() + "," + error.getMsg());
                goToMainActivity(activity, splashContainer, isGoMain);
            }
        }, AD_TIME_OUT);
    }

    /**
     * Shared exit for every failure path and for the close. The container is emptied first,
     * MainActivity is started only when isGoMain is true, and the activity finishes in both cases.
     */
    private static void goToMainActivity(BaseActivity activity, FrameLayout splashContainer, boolean isGoMain) {
        splashContainer.removeAllViews();
        if (isGoMain) {
            activity.startActivity(MainActivity.class);
        }
        activity.finish();
    }

    /**
     * 开屏点睛回调：广告缩小到屏幕角落时的通知
     */
    public interface SplashClickEyeListener extends CSJSplashAd.SplashClickEyeListener {
    }
}

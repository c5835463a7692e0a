/*
 * A lazily created singleton that caches a splash ad, held by a soft reference, and its view, then
 * animates that view into a small window in a screen corner. setCSJSplashInfo has to run first. It
 * stores the view and the decor size and computes the target window size; without it the sizes
 * stay 0 and the view scales to nothing. The animation moves the view into the given container and
 * shrinks it toward the bottom-right corner. When it ends, the view is rewrapped in a FrameLayout
 * of the target size, which is placed by translation. clearCSJSplashStaticData drops only the ad
 * and the view.
 */
package com.lorberio.tastinventory.ttads;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lorberio.tastinventory.TaskApplication;

import java.lang.ref.SoftReference;

/**
 * 开屏点击眼管理类：缓存当前开屏广告及其View，并负责将开屏View缩小到屏幕角落的动画
 */
public class SplashClickEyeManager {
    private static final String TAG = "SplashClickEyeManager";
    //缓存的开屏广告View
    private  View mSplashShowView;
    /**
     * Under memory pressure the ad can be reclaimed, so getCSJSplashAd may return null even after
     * the info was set.
     */
    private  SoftReference<CSJSplashAd> mCSJSplashAdRef;
    private  int mDecorViewWidth;
    private  int mDecorViewHeight;
    private int[] mOriginSplashPos = new int[2];
    //是否支持开屏广告点击眼功能
    private boolean mIsSupportSplashClickEye = false;
    /**
     * These sizes are in pixels and are computed by initCSJSplashClickEyeViewData.
     */
    private int mClickEyeViewWidth;
    private int mClickEyeViewHeight;
    private int mClickEyeViewMargin;
    private int mClickEyeViewMarginBottom;
    //开屏广告点击眼缩小到左边或者右边的标记，默认缩小到右边
    private int mClickEyeViewPos;
    //通过mClickEyeViewPos区分，如果是靠右边的，增加其X轴偏移量数值来偏移至屏幕右边
    //如果是靠左边的，按边距定位即可
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private int mClickEyeViewAnimationTime;

    // 静态单例对象
    private static volatile SplashClickEyeManager mInstance = null;

    /**
     * Defaults: a 16dp side margin, a 100dp bottom margin, the right-hand side and a 300 ms
     * animation.
     */
    private SplashClickEyeManager() {
        Context appContext = TaskApplication.getAppContext();
        mClickEyeViewMargin = UIUtils.dp2px(appContext, 16);
        mClickEyeViewMarginBottom = UIUtils.dp2px(appContext, 100);
        mClickEyeViewPos = RIGHT;
        mClickEyeViewAnimationTime = 300;
    }

    /**
     * 获取单例引用
     */
    public static SplashClickEyeManager getInstance() {
        // This is double-checked locking. The volatile field makes sure other threads see a fully
        // built instance.
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager();
                }
            }
        }
        return mInstance;
    }

    private void initCSJSplashClickEyeViewData(Context context) {

        // The smaller screen dimension is used in either orientation. For a 1080x2340 screen:
        // 1080, then width = round(1080*0.3) = 324, and the fallback height = round(324*16/9) =
        // 576.
        int screenHeight = Math.min(UIUtils.getScreenHeightInPx(context), UIUtils.getScreenWidthInPx(context));
        // Sizes supplied by the ad, as [widthDp, heightDp], take priority over the screen-based
        // fallback.
        if (mCSJSplashAdRef != null && mCSJSplashAdRef.get() != null && mCSJSplashAdRef.get().getSplashClickEyeSizeToDp() != null) {
            mClickEyeViewWidth = UIUtils.dp2px(context, mCSJSplashAdRef.get().getSplashClickEyeSizeToDp()[0]);
            mClickEyeViewHeight = UIUtils.dp2px(context, mCSJSplashAdRef.get().getSplashClickEyeSizeToDp()[1]);
        } else {
            //透传数据可能为null时，动态设置尺寸
            mClickEyeViewWidth = Math.round(screenHeight * 0.3f);
            //如果是横屏，当宽度很大时，高度计算出来也很大，此处可自定义
            mClickEyeViewHeight = Math.round(mClickEyeViewWidth * 16 / 9f);
        }
    }

    /**
     * 存储开屏广告信息 在拿到广告时，必须调用此方法
     *
     * @param csjSplashAd
     */
    public void setCSJSplashInfo(CSJSplashAd csjSplashAd, View splashShowView, View decorView) {
        // splashShowView must be non-null, because it is used right away. The decor sizes read 0
        // if decorView has not been laid out yet.
        mCSJSplashAdRef = new SoftReference<>(csjSplashAd);
        this.mSplashShowView = splashShowView;
        //记录原始开屏图位置
        this.mSplashShowView.getLocationOnScreen(mOriginSplashPos);
        mDecorViewWidth = decorView.getWidth();
        mDecorViewHeight = decorView.getHeight();
        initCSJSplashClickEyeViewData(TaskApplication.getAppContext());
    }
    /**
     * 清除缓存
     * 主要是清除穿山甲的开屏广告信息和开屏View
     */
    public void clearCSJSplashStaticData() {
        // The computed sizes and the decor dimensions are kept, and they are reused by the next
        // animation.
        mCSJSplashAdRef = null;
        mSplashShowView = null;
    }

    public CSJSplashAd getCSJSplashAd() {
        if (mCSJSplashAdRef != null) {
            return mCSJSplashAdRef.get();
        }
        return null;
    }

    /**
     * 使用缓存的开屏View执行点击眼动画
     *
     * @param splashViewContainer 动画所在的容器
     */
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(
            final ViewGroup splashViewContainer,
            final AnimationCallBack callBack) {
        if (splashViewContainer == null) {
            return null;
        }
        if (mSplashShowView == null) {
            return null;
        }
        return startSplashClickEyeAnimation(mSplashShowView, splashViewContainer, callBack);
    }

    /**
     * 将开屏View缩小到屏幕角落
     *
     * @param splash              缩小View（一般为开屏View）
     * @param splashViewContainer 动画所在的容器
     */
    public ViewGroup startSplashClickEyeAnimation(
            final View splash,
            final ViewGroup splashViewContainer,
            final AnimationCallBack callBack) {
        if (splash == null || splashViewContainer == null) {
            return null;
        }

        // The screen position is captured before reparenting; onAnimationEnd needs it to correct
        // the final offset.
        final int[] location0 = new int[2];
        splash.getLocationOnScreen(location0);


        Context context = splashViewContainer.getContext();
        int oldWidth = splash.getWidth();
        int oldHeight = splash.getHeight();
        int containerWidth = splashViewContainer.getWidth();
        int containerHeight = splashViewContainer.getHeight();
        // A container that has not been measured reports 0, so the decor size saved in
        // setCSJSplashInfo stands in.
        containerWidth = containerWidth == 0 ? mDecorViewWidth : containerWidth;
        containerHeight = containerHeight == 0 ? mDecorViewHeight : containerHeight;
        //计算缩放比例，原始View->角落小View。
        float scaleX = mClickEyeViewWidth / (float) oldWidth;
        float scaleY = mClickEyeViewHeight / (float) oldHeight;
        //计算终点x,y位置
        final float x = mClickEyeViewPos == LEFT ? mClickEyeViewMargin : (containerWidth - mClickEyeViewMargin - mClickEyeViewWidth);
        final float y = containerHeight - mClickEyeViewMarginBottom - mClickEyeViewHeight;
        //去除View所在父容器，重新添加到新容器中
        UIUtils.removeFromParent(splash);
        // The view is re-added at its original size so the animation starts full-size. The zero
        // pivots make it shrink toward its top-left corner, which then lands on x, y.
        splashViewContainer.addView(splash, new FrameLayout.LayoutParams(oldWidth, oldHeight));
        // The wrapper is created now so it can be returned at once; it stays empty until the
        // animation ends.
        final FrameLayout splashViewLayout = new FrameLayout(context);
        splash.setPivotX(0);
        splash.setPivotY(0);
        // A tension of 0 makes the interpolator ease out without passing the end value.
        splash.animate().scaleX(scaleX).scaleY(scaleY).x(x).y(y)
                //弹性插值器
                .setInterpolator(new OvershootInterpolator(0f))
                .setDuration(mClickEyeViewAnimationTime).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (callBack != null) {
                    callBack.animationStart(mClickEyeViewAnimationTime);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                ///复用逻辑，移除View，重置Scale，X，y信息，并添加View到新容器中
                UIUtils.removeFromParent(splash);
                splash.setScaleX(1f);
                splash.setScaleY(1f);
                splash.setX(0f);
                splash.setY(0f);
                final int[] location = new int[2];
                splashViewContainer.getLocationOnScreen(location);
                //修正X，y偏移量
                float transX = x - location[0] + location0[0];
                float transY = y - location[1] + location0[1];
                splashViewLayout.addView(splash, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        mClickEyeViewWidth, mClickEyeViewHeight);
                splashViewContainer.addView(splashViewLayout, params);
                splashViewLayout.setTranslationX(transX);
                splashViewLayout.setTranslationY(transY);
                // The callback fires only after the wrapper is placed.
                if (callBack != null) {
                    callBack.animationEnd();
                }
            }

            // A cancelled animation leaves the wrapper empty and never calls animationEnd.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return splashViewLayout;
    }

    /**
     * 是否支持 开屏广告点击眼
     */
    public boolean isSupportSplashClickEye() {
        // This is only a stored flag; neither animation method checks it.
        return mIsSupportSplashClickEye;
    }

    /**
     * 应用层配置 是否支持 开屏广告点击眼
     *
     * @param supportSplashClickEye
     */
    public void setSupportSplashClickEye(boolean supportSplashClickEye) {
        mIsSupportSplashClickEye = supportSplashClickEye;
    }

    public interface AnimationCallBack {
        /**
         * Receives the animation duration in milliseconds.
         */
        void animationStart(int animationTime);

        void animationEnd();
    }
}

/*
 * Slides a view in from, or out to, height pixels above its place.
 */
package com.lorberio.tastinventory.util;

import android.view.View;

/**
 * 下拉面板的显示、隐藏动画（沿 Y 轴滑动 height 像素）
 */
public class ViewAnimUtils {

    public static void showViewWithAnim(View view, long duration, int height) {
        // Cancelling drops the end action of a running hide, since that action only runs when an
        // animation completes normally. Without this, the view could be set to GONE right after
        // being shown.
        view.animate().cancel();
        view.setTranslationY(-height);
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0).setDuration(duration);
    }

    public static void hideViewWithAnim(View view, long duration, int height) {
        view.animate().cancel();
        view.animate().translationY(-height).setDuration(duration)
                .withEndAction(() -> view.setVisibility(View.GONE));
    }
}

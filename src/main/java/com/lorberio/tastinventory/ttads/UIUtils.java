/*
 * Static helpers that convert between dp and px using the display density, read the screen size in
 * pixels, and detach a view from its parent.
 */
package com.lorberio.tastinventory.ttads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 广告视图用到的尺寸换算和视图工具
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        // There is no rounding, so 28px at density 2.75 gives about 10.18dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 把视图从它的父容器中移除
     */
    public static void removeFromParent(View view) {
        // A view without a parent, or whose parent is not a ViewGroup, is left where it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

/*
 * Reads the default display's metrics through the activity's WindowManager and returns the width
 * in pixels for the current orientation.
 */
package com.lorberio.tastinventory.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息
 */
public class ScreenInfoUtils {

    /** 窗口宽度（px） */
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}

/*
 * Passes debug messages straight to Log.d with the given tag.
 */
package com.lorberio.tastinventory.util;

import android.util.Log;

/**
 * 调试日志
 */
public class DLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

/*
 * Sends plain text with ACTION_SEND wrapped in a system chooser, so the user picks the target app
 * every time.
 */
package com.lorberio.tastinventory.util;

import android.content.Context;
import android.content.Intent;

/**
 * 系统分享
 */
public class ShareUtil {

    /** 分享文字，title 为选择器标题 */
    public static void shareText(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}

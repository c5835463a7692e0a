/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement
 * written from the app's callers. See README, "Stand-ins".
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The few views the built-in popups are made of (stubs/ cannot see the app's resources). */
final class Views {
    private Views() {
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static int centerWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }

    static TextView text(Context context, CharSequence text, int sp, int paddingDp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(0xFF333333);
        int padding = dp(context, paddingDp);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    static LinearLayout panel(Context context, int width) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setElevation(dp(context, 4));
        panel.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return panel;
    }
}

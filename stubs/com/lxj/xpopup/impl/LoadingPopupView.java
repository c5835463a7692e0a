/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement
 * written from the app's callers. See README, "Stand-ins".
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

/** A spinner with a short text, shown while a request runs. */
public class LoadingPopupView extends CenterPopupView {
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected View createImplView() {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setBackgroundColor(0xCC000000);
        int padding = Views.dp(context, 16);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(Views.dp(context, 32), Views.dp(context, 32)));
        TextView text = Views.text(context, title, 15, 8);
        text.setTextColor(0xFFFFFFFF);
        box.addView(text);
        return box;
    }
}

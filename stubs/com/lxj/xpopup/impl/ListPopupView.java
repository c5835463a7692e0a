/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement
 * written from the app's callers. See README, "Stand-ins".
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A list of rows at the bottom, in the centre, or attached below popupInfo.atView (moved by
 * offsetX); a tapped row goes to the listener with its index and text. checkedPosition marks a row.
 */
public class ListPopupView extends BasePopupView {
    private final CharSequence title;
    private final String[] data;
    private final int[] iconIds;
    private final int checkedPosition;
    private final OnSelectListener listener;

    public ListPopupView(Context context, int gravity, CharSequence title, String[] data, int[] iconIds,
                         int checkedPosition, OnSelectListener listener) {
        super(context);
        implGravity = gravity;
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        this.checkedPosition = checkedPosition;
        this.listener = listener;
    }

    @Override
    protected View createImplView() {
        Context context = getContext();
        View atView = popupInfo.atView;
        int width = atView != null ? FrameLayout.LayoutParams.WRAP_CONTENT
                : implGravity == Gravity.CENTER ? Views.centerWidth(context) : FrameLayout.LayoutParams.MATCH_PARENT;
        LinearLayout panel = Views.panel(context, width);
        if (atView != null) {
            int[] at = new int[2], origin = new int[2];
            atView.getLocationInWindow(at);
            ((View) getParent()).getLocationInWindow(origin);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) panel.getLayoutParams();
            lp.leftMargin = at[0] - origin[0] + popupInfo.offsetX;
            lp.topMargin = at[1] - origin[1] + atView.getHeight();
        }
        if (title != null) {
            TextView titleView = Views.text(context, title, 16, 16);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            panel.addView(titleView);
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = Views.text(context, i == checkedPosition ? data[i] + "  \u2713" : data[i], 15, 14);
            if (iconIds != null && i < iconIds.length) row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            row.setOnClickListener(v -> {
                listener.onSelect(position, data[position]);
                if (popupInfo.autoDismiss) dismiss();
            });
            panel.addView(row);
        }
        return panel;
    }
}

/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement
 * written from the app's callers. See README, "Stand-ins".
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Title, content and a cancel / confirm pair; the cancel button is left out when isHideCancel. */
public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected View createImplView() {
        Context context = getContext();
        LinearLayout panel = Views.panel(context, Views.centerWidth(context));
        TextView titleView = Views.text(context, title, 18, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        panel.addView(titleView);
        panel.addView(Views.text(context, content, 15, 16));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (!isHideCancel) {
            TextView cancel = Views.text(context, cancelText, 15, 16);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                if (popupInfo.autoDismiss) dismiss();
            });
            buttons.addView(cancel);
        }
        TextView confirm = Views.text(context, confirmText, 15, 16);
        confirm.setTextColor(0xFF2196F3);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        });
        buttons.addView(confirm);
        panel.addView(buttons);
        return panel;
    }
}

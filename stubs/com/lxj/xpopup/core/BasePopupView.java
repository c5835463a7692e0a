/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement
 * written from the app's callers. See README, "Stand-ins".
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A popup shown as a view over the activity's content (android.R.id.content): a full-size layer,
 * dimmed when hasShadowBg, holding the popup's own view at implGravity. Touches outside that view
 * and the back key dismiss it when the options allow; the layer keeps touches off the screen below.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected int implGravity = Gravity.CENTER;
    private View implView;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The popup's own view; the built-in popups build theirs in code. */
    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Unlike XPopup, which animates a popup in, this stub adds the view at once, so onCreate and
     * onShow run before show returns.
     */
    public BasePopupView show() {
        if (getParent() != null) return this;
        Context context = getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (implView == null) {
            implView = createImplView();
            LayoutParams lp = (LayoutParams) implView.getLayoutParams();
            if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = implGravity;
            addView(implView, lp);
            onCreate();
        }
        EditText input = popupInfo.autoOpenSoftInput ? findEditText(this) : null;
        if (input != null) {
            input.requestFocus();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
        } else {
            requestFocus();
        }
        onShow();
        return this;
    }

    /**
     * The view is removed at once, with no closing animation as XPopup plays, so onDismiss and the
     * callback run before dismiss returns.
     */
    public void dismiss() {
        if (getParent() == null) return;
        if (popupInfo.autoOpenSoftInput) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindowToken(), 0);
        }
        ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            implView = null;
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside && implView != null
                && (event.getX() < implView.getLeft() || event.getX() > implView.getRight()
                || event.getY() < implView.getTop() || event.getY() > implView.getBottom())) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss();
        return true;
    }
}

/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement
 * written from the app's callers. See README, "Stand-ins".
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** A popup whose view sits at the bottom of the screen. */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        implGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}

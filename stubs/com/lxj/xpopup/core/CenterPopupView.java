/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement
 * written from the app's callers. See README, "Stand-ins".
 */
package com.lxj.xpopup.core;

import android.content.Context;

/** A popup whose view sits in the middle of the screen. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}

/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement
 * written from the app's callers. See README, "Stand-ins".
 */
package com.lxj.xpopup.interfaces;

/** A list popup reports the picked row: its index and its text. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}

/*
 * Callback for a menu item click that reports the clicked item's position.
 */
package com.lorberio.tastinventory.callback;

public interface MenuClickCallBack {
    void onItemClick(int position);
}

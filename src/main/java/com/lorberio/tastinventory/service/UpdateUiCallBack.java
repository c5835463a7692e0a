/*
 * Callback that hands a Location plus two double values to the UI.
 */
package com.lorberio.tastinventory.service;

import android.location.Location;

public interface UpdateUiCallBack {
    void updateUi(Location location, double s, double speed);
}

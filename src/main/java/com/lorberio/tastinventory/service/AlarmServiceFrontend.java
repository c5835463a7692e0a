/*
 * A bound service. onBind returns a binder whose getService hands clients this service instance,
 * and clients then call registerCallback on it to store their UI callback.
 */
package com.lorberio.tastinventory.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 前台提醒服务：绑定后可注册界面回调。
 */
public class AlarmServiceFrontend extends Service {

    /**
     * One binder per service instance, returned to every client that binds.
     */
    private final LocationBinder binder = new LocationBinder();
    private UpdateUiCallBack updateUiCallBack;

    public class LocationBinder extends Binder {
        public AlarmServiceFrontend getService() {
            return AlarmServiceFrontend.this;
        }
    }

    public void registerCallback(UpdateUiCallBack updateUiCallBack) {
        // Only one callback is kept, so a later registration replaces the earlier one.
        this.updateUiCallBack = updateUiCallBack;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

/*
 * Application subclass whose onCreate passes itself to SkinManager.init, which restores any skin
 * name saved in preferences.
 */
package com.lorberio.skinlibrary.base;

import android.app.Application;

import com.lorberio.skinlibrary.loader.SkinManager;

/**
 * 换肤 Application 基类：启动时恢复上次选择的皮肤
 */
public class SkinBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().init(this);
    }
}

/*
 * Initializes the ad SDK at most once per process with APP_ID, then hands out its ad manager
 * through get().
 */
package com.lorberio.tastinventory.ttads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告SDK：初始化一次，之后通过 get() 取广告管理对象
 */
public class TTAdManagerHolder {

    /**
     * 穿山甲平台的应用id和广告位id（在穿山甲后台申请后填入）
     */
    public static final String APP_ID = "csj-app-id";
    public static final String SPLASH_CODE_ID = "csj-splash-code-id";
    public static final String BANNER_CODE_ID = "csj-banner-code-id";

    /**
     * Set after the first successful init so that later init calls do nothing.
     */
    private static boolean sInit;

    /**
     * Null until init has run once.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            // Only the app id goes into the config. SPLASH_CODE_ID and BANNER_CODE_ID are not used
            // in this class.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(APP_ID)
                    .build());
            sInit = true;
        }
    }
}

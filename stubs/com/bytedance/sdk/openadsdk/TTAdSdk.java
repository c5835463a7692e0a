// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: an
// ad service, so a plain stand-in that serves no ad and reports that through the load callbacks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager sManager;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sManager = new TTAdManager(config);
    }

    /** The manager of the last init; null before init. */
    public static TTAdManager getAdManager() {
        return sManager;
    }
}

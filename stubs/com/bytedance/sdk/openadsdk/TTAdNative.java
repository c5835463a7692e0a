// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: an
// ad service, so a plain stand-in that serves no ad and reports that through the load callbacks.
// Every load answers "no ad" (code 20001) on the main thread, once the caller's code has returned.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class TTAdNative {
    public static final int NO_AD = 20001;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TTAdConfig config;

    TTAdNative(TTAdConfig config) {
        this.config = config;
    }

    private String noAdMessage(AdSlot adSlot) {
        return "no ad for code id " + adSlot.getCodeId() + " of app " + config.getAppId()
                + ": this stand-in ad SDK serves no ads";
    }

    public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadFail(new CSJAdError(NO_AD, noAdMessage(adSlot)));
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, noAdMessage(adSlot));
            }
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}

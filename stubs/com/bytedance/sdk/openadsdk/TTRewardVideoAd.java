// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: an
// ad service, so a plain stand-in that serves no ad and reports that through the load callbacks.
// Only a field type of the app; never handed out by this stand-in.
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
}

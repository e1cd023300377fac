// Stand-in for the ByteDance ad SDK (not served by any registry): the ad manager, which makes the
// loaders that request ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * The real SDK asks for the phone-state and location permissions its ad targeting uses. Blank
     * ads target nothing, so there is nothing to ask for.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}

// Stand-in for the ByteDance ad SDK (not served by any registry): the SDK entry point. init keeps
// the configuration and hands out the one ad manager, which serves plain blank ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager sManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        if (sManager == null) {
            sManager = new TTAdManager(context.getApplicationContext(), config);
        }
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}

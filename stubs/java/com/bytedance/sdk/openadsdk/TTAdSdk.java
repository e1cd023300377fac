// Stand-in for the ByteDance ad SDK (not served by any registry): the SDK entry point. init makes
// the one ad manager, which serves plain blank ads (they need nothing from the configuration).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager sManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}

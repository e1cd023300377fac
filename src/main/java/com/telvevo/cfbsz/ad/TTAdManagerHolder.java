/*
 * Holds the ByteDance (Pangle) ad SDK for the app: MyApplication starts it once with the app's ad
 * id, and every screen takes its TTAdManager from get().
 */
package com.telvevo.cfbsz.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    private static final String AD_APP_ID = "YOUR_TT_APP_ID";

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(AD_APP_ID).build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}

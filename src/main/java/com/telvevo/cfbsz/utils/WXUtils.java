/*
 * WeChat OpenSDK helpers: the API registered with the app id, transaction tags and thumbnails.
 */
package com.telvevo.cfbsz.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.telvevo.cfbsz.util.AppUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXUtils {

    public static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppUtil.WX_APP_ID, true);
        api.registerApp(AppUtil.WX_APP_ID);
        return api;
    }

    /**
     * A unique transaction: the type followed by the current time, e.g. "img1718412345678".
     */
    public static String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

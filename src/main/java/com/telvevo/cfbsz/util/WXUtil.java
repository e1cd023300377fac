/*
 * Requests sent to WeChat: the login authorisation and the mini program launches. WeChat answers
 * through wxapi.WXEntryActivity.
 */
package com.telvevo.cfbsz.util;

import android.content.Context;

import com.telvevo.cfbsz.business.bean.AdConfigItemBean;
import com.telvevo.cfbsz.utils.WXUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXUtil {

    /**
     * Asks WeChat for a login code; the state ("wx_login" or "wx_band") comes back with it and tells
     * WXEntryActivity whether to log in or to bind.
     */
    public static void wxLogin(Context context, String state) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        WXUtils.getApi(context).sendReq(req);
    }

    /**
     * Opens the app's own mini program named by getInfo (AppUtil.xcxId and xcxPath).
     */
    public static void wx2MiniProgram(Context context) {
        launchMiniProgram(context, AppUtil.xcxId, AppUtil.xcxPath);
    }

    /**
     * Opens the trial mini program of the ad config entry (its appId and url).
     */
    public static void wx2MiniProgramTry(Context context, AdConfigItemBean bean) {
        launchMiniProgram(context, bean.appId, bean.url);
    }

    private static void launchMiniProgram(Context context, String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        WXUtils.getApi(context).sendReq(req);
    }
}

/*
 * Stand-in for the WeChat app, which is not on the device here. It acts for the user in WeChat and
 * answers the app through the WeChat SDK's own channel (MMessageActV2, with WeChat's token), as
 * WeChat does: a login authorised with a code or cancelled, the return from the mini program after
 * it reported the user's WeRun steps to the stand-in server, and a share's answer.
 */
package com.telvevo.cfbsz.standin;

import android.content.Context;
import android.os.Bundle;

import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class WeChatApp {

    private WeChatApp() {
    }

    /** The answer to the app's login request (state "wx_login", the one the app asks with). */
    public static SendAuth.Resp login(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wx_login";
        return resp;
    }

    /** The share's answer: sent. */
    public static SendMessageToWX.Resp share() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        return resp;
    }

    /**
     * The mini program reports the user's WeRun steps of today to the server (its weRun address),
     * then returns to the app.
     */
    public static WXLaunchMiniProgram.Resp miniProgram(String server, long userId, int steps) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "weRun").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"userId\":" + userId + ",\"step\":" + steps + "}").getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) throw new IOException("weRun: " + connection.getResponseCode());
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "steps";
        return resp;
    }

    /** Sends WeChat's answer to the app's WXEntryActivity; the app starts it as Android would. */
    public static void answer(Context app, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + AppUtil.WX_APP_ID;
        args.bundle = bundle;
        if (!MMessageActV2.send(app, args)) throw new IllegalStateException("WeChat could not answer");
    }
}

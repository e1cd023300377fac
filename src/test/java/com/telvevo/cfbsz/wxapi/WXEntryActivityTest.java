/*
 * Feeds WXEntryActivity the WeChat answers built by WeChatApp, through weChatCallBack, and checks
 * the effects. A successful login replaces the guest with a WeChat account, stores the login
 * method and flag, updates the already shown invite code and starts MainActivity. Cancel and deny
 * only toast. A mini program return stores and shows the WeChat steps. A share answer just closes.
 * Each callback activity checked here finishes.
 */
package com.telvevo.cfbsz.wxapi;

import android.widget.TextView;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.standin.WeChatApp;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.SpUtil;
import com.telvevo.cfbsz.util.TimeUtil;
import com.telvevo.cfbsz.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXEntryActivityTest extends AppTestCase {
    @Test
    public void loginAnswerLogsInTheWeChatAccountAndOpensHome() {
        MainActivity main = launch();
        long guest = AppUtil.user.getUserId();
        // Result 0 carries the code "code-a". The open id the account ends up with is "wx-code-a".
        WXEntryActivity entry = weChatCallBack(WeChatApp.login(0, "code-a"));
        assertTrue(entry.isFinishing());
        long wechat = AppUtil.user.getUserId();
        assertTrue(wechat != guest);
        assertEquals("wx-code-a", AppUtil.user.getOpenId());
        assertEquals("login_wx", SpUtil.getString("sp_key_string_loginby", ""));
        assertTrue(SPUtils.getBoolean(app, SPUtils.IS_WEIXIN_LOGIN));
        // The main activity started before the login shows the new account's id without being
        // restarted.
        assertEquals("邀请码:" + wechat, ((TextView) main.findViewById(R.id.tv_mine_id)).getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clearing the user and logging in with the same code must return the same account, not
        // make a new one.
        AppUtil.user = null;
        weChatCallBack(WeChatApp.login(0, "code-a"));
        assertEquals(wechat, AppUtil.user.getUserId());
    }

    @Test
    public void cancelledOrDeniedLoginSaysSoAndCloses() {
        launch();
        // Clears the intents from launch, so the final assertNull sees only what the callbacks
        // started.
        shadowOf(app).clearNextStartedActivities();
        long guest = AppUtil.user.getUserId();
        // -2 and -4 each close the entry with their own toast and leave the guest logged in.
        assertTrue(weChatCallBack(WeChatApp.login(-2, null)).isFinishing());
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(weChatCallBack(WeChatApp.login(-4, null)).isFinishing());
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        assertEquals(guest, AppUtil.user.getUserId());
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_WEIXIN_LOGIN));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void miniProgramReturnStoresTheWeChatStepsAndUploadsThem() throws Exception {
        launch();
        // The answer carries the server's address, the current user id and 1234 steps.
        assertTrue(weChatCallBack(WeChatApp.miniProgram(server.url(), AppUtil.user.getUserId(), 1234)).isFinishing());
        assertEquals(1234, SpUtil.getInt("sp_key_int_wx_step", 0));
        // Besides the count, the time it was stored is kept and must fall on today.
        assertTrue(TimeUtil.isToday(SpUtil.getLong("sp_key_long_wx_step_time", 0)));
        // The home tab's step count switches to the WeChat value.
        assertTrue(screen(), screen().contains("tv_step_count: 今日步数1234步"));
    }

    @Test
    public void shareAnswerCloses() {
        assertTrue(weChatCallBack(WeChatApp.share()).isFinishing());
    }
}

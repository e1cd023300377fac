package com.telvevo.cfbsz.wxapi;

import android.widget.TextView;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.standin.AccountState;
import com.telvevo.cfbsz.ui.activity.MainActivity;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.SpUtil;
import com.telvevo.cfbsz.util.TimeUtil;
import com.telvevo.cfbsz.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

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
        WXEntryActivity entry = weChatCallBack(weChatLogin(0, "code-a"));
        assertTrue(entry.isFinishing());
        long wechat = AppUtil.user.getUserId();
        assertTrue(wechat != guest);
        assertEquals("wx-code-a", AppUtil.user.getOpenId());
        assertEquals("login_wx", SpUtil.getString("sp_key_string_loginby", ""));
        assertTrue(SPUtils.getBoolean(app, SPUtils.IS_WEIXIN_LOGIN));
        assertEquals("邀请码:" + wechat, ((TextView) main.findViewById(R.id.tv_mine_id)).getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AppUtil.user = null;
        weChatCallBack(weChatLogin(0, "code-a"));
        assertEquals(wechat, AppUtil.user.getUserId());
    }

    @Test
    public void cancelledOrDeniedLoginSaysSoAndCloses() {
        launch();
        shadowOf(app).clearNextStartedActivities();
        long guest = AppUtil.user.getUserId();
        assertTrue(weChatCallBack(weChatLogin(-2, null)).isFinishing());
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(weChatCallBack(weChatLogin(-4, null)).isFinishing());
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        assertEquals(guest, AppUtil.user.getUserId());
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_WEIXIN_LOGIN));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void miniProgramReturnStoresTheWeChatStepsAndUploadsThem() {
        launch();
        AccountState.weRun(server, AppUtil.user.getUserId(), 1234);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "steps";
        assertTrue(weChatCallBack(resp).isFinishing());
        assertEquals(1234, SpUtil.getInt("sp_key_int_wx_step", 0));
        assertTrue(TimeUtil.isToday(SpUtil.getLong("sp_key_long_wx_step_time", 0)));
        assertTrue(screen(), screen().contains("tv_step_count: 今日步数1234步"));
    }

    @Test
    public void shareAnswerCloses() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(weChatCallBack(resp).isFinishing());
    }
}

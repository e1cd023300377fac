/*
 * Checks the login screen. Both buttons refuse until the agreement box is ticked; the local login
 * then registers a user, saves its id and login_per, and closes. The WeChat button clears the
 * saved login method and, finding no WeChat, starts nothing. The two text links open their pages.
 */
package com.telvevo.cfbsz.ui.activity;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void withoutTheAgreementNeitherButtonLogsInWithItLocalLoginRegistersAndCloses() {
        LoginActivity login = start(LoginActivity.class);
        for (String button : new String[]{"tv_login_wx", "tv_login_per"}) {
            ShadowToast.reset();
            tap(button);
            assertEquals("请阅读并同意服务协议与隐私条款", ShadowToast.getTextOfLatestToast());
        }
        assertNull(AppUtil.user);
        assertFalse(login.isFinishing());
        // Ticking cb_login accepts the agreement; only after that does tv_login_per register and
        // finish.
        tap("cb_login");
        tap("tv_login_per");
        assertTrue(login.isFinishing());
        assertNotNull(AppUtil.user);
        assertEquals(AppUtil.user.getUserId(), SpUtil.getLong("sp_key_long_userid", 0));
        assertEquals("login_per", SpUtil.getString("sp_key_string_loginby", ""));
    }

    @Test
    public void weChatButtonSendsTheRequestThroughTheSdkWhichFindsNoWeChat() {
        SpUtil.setString("sp_key_string_loginby", "login_per");
        LoginActivity login = start(LoginActivity.class);
        tap("cb_login");
        tap("tv_login_wx");
        // Reading with a default of x proves the key is still stored, now as an empty string,
        // rather than removed.
        assertEquals("", SpUtil.getString("sp_key_string_loginby", "x"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void serviceAndPrivacyLinksOpenTheirPages() {
        start(LoginActivity.class);
        tap("tv_service");
        next(ServiceActivity.class);
        tap("tv_privacy");
        next(PrivacyActivity.class);
    }
}

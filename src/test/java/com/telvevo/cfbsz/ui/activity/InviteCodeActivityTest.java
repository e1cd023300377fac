/*
 * Covers binding an inviter's user id as the invite code. Without WeChat login the send button
 * opens login. With it, a blank, non-numeric or zero code is refused on the device, and a real id
 * binds once and then shows locked. The server refuses the user's own id, an unknown id and a
 * second binding. register posts request 6 as another device and returns that new user id to use
 * as a code; send fills the field and taps send.
 */
package com.telvevo.cfbsz.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteCodeActivityTest extends AppTestCase {

    @Test
    public void withoutWeChatLoginTheButtonOpensLogin() {
        launch();
        tap("ll_mine_invite_code");
        next(InviteCodeActivity.class);
        // IS_WEIXIN_LOGIN is not set in this test, so the tap starts LoginActivity instead of
        // binding.
        tap("tv_send_parentId");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void bindsAValidInviterOnceAndShowsItLocked() throws Exception {
        launch();
        // Marks the user as logged in with WeChat so that send goes on to bind.
        SPUtils.putBoolean(app, SPUtils.IS_WEIXIN_LOGIN, true);
        long inviter = register();
        InviteCodeActivity screen = start(InviteCodeActivity.class);
        // A blank code gets 请填写邀请码, while 12a and 0 get the validity message.
        send(" ");
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());
        for (String text : new String[]{"12a", "0"}) {
            ShadowToast.reset();
            send(text);
            assertEquals("请填写有效邀请码", ShadowToast.getTextOfLatestToast());
        }
        // A real id with spaces around it is accepted; success closes the screen and stores the
        // inviter as the parent user id.
        send(" " + inviter + " ");
        assertEquals("绑定邀请码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(inviter, AppUtil.user.getParentUserId());

        // On reopening, the bound id shows in a disabled field, and send only reports that a code
        // is already bound.
        start(InviteCodeActivity.class);
        EditText field = (EditText) Host.find("et_invite_num");
        assertEquals("" + inviter, field.getText().toString());
        assertFalse(field.isEnabled());
        tap("tv_send_parentId");
        assertEquals("已绑定邀请码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusesASecondBindingAnUnknownIdAndTheUsersOwnId() throws Exception {
        launch();
        SPUtils.putBoolean(app, SPUtils.IS_WEIXIN_LOGIN, true);
        long me = AppUtil.getUserId();
        // The user's own id and an id no one has both pass the device's checks, but the server
        // answers 绑定邀请码失败.
        for (long id : new long[]{me, 99999999L}) {
            start(InviteCodeActivity.class);
            send("" + id);
            assertEquals("绑定邀请码失败", ShadowToast.getTextOfLatestToast());
        }
        start(InviteCodeActivity.class);
        send("" + register());
        assertEquals("绑定邀请码成功", ShadowToast.getTextOfLatestToast());
        // Another device of the same user, which has not seen the binding yet.
        AppUtil.user.setParentUserId(0);
        // With the parent id cleared on the device, the request goes out again, and the server
        // still refuses a second binding.
        start(InviteCodeActivity.class);
        send("" + register());
        assertEquals("绑定邀请码失败", ShadowToast.getTextOfLatestToast());
    }

    private void send(String code) {
        ((EditText) Host.find("et_invite_num")).setText(code);
        tap("tv_send_parentId");
    }

    /** Another device registers with the server (6); its user id is the invite code. */
    private static long register() throws Exception {
        // Request 6 with an empty JSON body registers a new user, and the reply's data.userId is
        // that user's id.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "interface/sdkData.shtml?requestId=6").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data").get("userId").getAsLong();
        }
    }
}

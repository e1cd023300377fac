/*
 * Tests invite sharing. The share screen shows the user's id as the invite code and copies it, and
 * the share card loads a QR image before it hands chat and moments shares to the WeChat SDK.
 * Whether the SDK was called is read from Robolectric's captured log, not from any result the SDK
 * returns.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ShareActivityTest extends AppTestCase {

    @Test
    public void showsTheInviteCodeAndCopiesIt() {
        launch();
        tap("ll_mine_tag_1");
        next(ShareActivity.class);
        long id = AppUtil.user.getUserId();
        assertTrue(screen(), screen().contains("tv_share_invite_code: 我的邀请码：" + id));
        tap("tv_share_copy");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the bare id, without the label text shown on screen.
        assertEquals("" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareCardLoadsTheQrImageAndSharesToChatAndMomentsThroughWeChat() {
        launch();
        tap("ll_mine_tag_1");
        next(ShareActivity.class);
        tap("ll_share_weixin");
        next(ShareImageActivity.class);
        assertTrue(screen(), screen().contains("tv_share_image_text: 我的邀请码：" + AppUtil.user.getUserId()));
        assertNotNull(((ImageView) Host.find("iv_share_image_code")).getDrawable());
        for (String scene : new String[]{"ll_share_image_weixin", "ll_share_image_pengyouquan"}) {
            // The log is cleared for each scene, so each check only sees the requests made by that
            // tap.
            ShadowLog.clear();
            tap(scene);
            assertNotEquals("图片生成中...", ShadowToast.getTextOfLatestToast());
            // No WeChat app here: the SDK answers the request itself.
            assertTrue(sdkLog(), sdkLog().contains("sendReq"));
        }
    }

    @Test
    public void cardWithoutItsImageSaysItIsBeingMade() {
        launch();
        // Pointing AppUtil.qrCode at a file the test server lacks leaves the card without its
        // image.
        AppUtil.qrCode = server.url() + "missing.png";
        start(ShareImageActivity.class);
        ShadowLog.clear();
        tap("ll_share_image_weixin");
        assertEquals("图片生成中...", ShadowToast.getTextOfLatestToast());
        assertEquals("", sdkLog());
    }

    /**
     * Joins, one per line, the messages of every log entry whose tag starts with MicroMsg.SDK. An
     * empty string means the SDK logged nothing since the last clear.
     */
    private static String sdkLog() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("MicroMsg.SDK")) text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}

/*
 * Tests the feedback screen. A blank text is refused with a toast and the screen stays open. A
 * padded text is sent trimmed, stored once on the server for the current user, and closes the
 * screen. A text the server rejects shows a failure toast and leaves the screen open.
 */
package com.telvevo.cfbsz.ui.activity;

import android.widget.EditText;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.standin.AccountState;
import com.telvevo.cfbsz.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SuggestActivityTest extends AppTestCase {

    /**
     * Types into the suggestion field and taps send, so every submit goes through the screen's own
     * click path.
     */
    private void send(String text) {
        ((EditText) Host.find("et_suggestion")).setText(text);
        tap("tv_send_suggestion");
    }

    @Test
    public void emptyTextIsRefusedThenTheTextIsSentKeptAndTheScreenCloses() {
        // launch() runs here and not in the second test, because the last assertion reads
        // AppUtil.user's id.
        launch();
        SuggestActivity screen = start(SuggestActivity.class);
        // The text is only spaces, so the emptiness check must trim before testing.
        send("  ");
        assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        send(" 步数不准 ");
        assertEquals("提交成功，感谢反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The single stored entry has no spaces around it, and the refused blank text never
        // reached the server.
        assertEquals(Collections.singletonList("步数不准"), AccountState.feedback(server, AppUtil.user.getUserId()));
    }

    @Test
    public void aRefusedTextSaysSoAndStays() {
        SuggestActivity screen = start(SuggestActivity.class);
        send("没有账号");
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // A failed submit keeps the screen open, so the user can try again.
        assertFalse(screen.isFinishing());
    }
}

/*
 * Walks the first start of the app from SplashActivity. Accepting the agreement stores
 * IS_AGREEMENT_SEE, and the splash ad shows a skip text and gives way to MainActivity after four
 * seconds. The agreement's privacy link opens the web page. A saved id the server does not know
 * ends in a toast and a closed splash, and closing the agreement closes the app without storing
 * consent.
 */
package com.telvevo.cfbsz.ui.activity;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.run.Host;
import com.telvevo.cfbsz.util.SpUtil;
import com.telvevo.cfbsz.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestCase {

    @Test
    public void agreementThenSplashAdThenRegisterOpensHomeTab() {
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(screen(), screen().contains("tv_pop_agreement_confirm: 同意"));
        tap("tv_pop_agreement_confirm");
        assertTrue(SPUtils.getBoolean(app, SPUtils.IS_AGREEMENT_SEE));
        assertTrue(screen().contains("跳过"));
        // Four seconds let the splash ad end; the user is then registered and the home tab shows.
        pass(4);
        assertTrue(splash.isFinishing());
        next(MainActivity.class);
        assertTrue(screen(), screen().contains("tv_step_gold: 步数金币"));
    }

    @Test
    public void privacyLinkInTheAgreementOpensTheWebPage() {
        start(SplashActivity.class);
        TextView content = (TextView) Host.find("tv_pop_agreement_content");
        // The first clickable span in the agreement text is used as the privacy link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        settle();
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
    }

    @Test
    public void aFailedLoginIsShownAndTheSplashCloses() {
        // A saved user id with no user on the server, and the agreement already marked as seen, so
        // the splash goes straight to logging in.
        SpUtil.setLong("sp_key_long_userid", 99999);
        SPUtils.putBoolean(app, SPUtils.IS_AGREEMENT_SEE, true);
        SplashActivity splash = start(SplashActivity.class);
        pass(4);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        SplashActivity splash = start(SplashActivity.class);
        tap("iv_pop_close");
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getBoolean(app, SPUtils.IS_AGREEMENT_SEE));
    }
}

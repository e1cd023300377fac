/*
 * Tests the web page screen. Opened through Intents.webViewActivity, it shows the title it was
 * given, loads the address it was given, and its back button closes it. The service and privacy
 * screens load the server's two page addresses. Each page is then fetched over HTTP to check it
 * carries the expected heading.
 */
package com.telvevo.cfbsz.ui.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.api.BusinessApi;
import com.telvevo.cfbsz.utils.Intents;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {

    /**
     * Reads the URL last handed to the WebView's Robolectric shadow, so nothing is rendered.
     */
    private static String loaded(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.wv_web)).getLastLoadedUrl();
    }

    @Test
    public void showsTheGivenTitleAndLoadsTheGivenAddress() {
        Intents.webViewActivity(app, "用户协议", "https://www.app.example/service.html");
        WebViewActivity page = next(WebViewActivity.class);
        // screen() dumps the views as "id: text", which is why the title is matched with its view
        // id.
        assertTrue(screen(), screen().contains("tv_web_title: 用户协议"));
        assertEquals("https://www.app.example/service.html", loaded(page));
        tap("tv_web_back");
        assertTrue(page.isFinishing());
    }

    @Test
    public void serviceAndPrivacyLoadTheServersPages() throws Exception {
        ServiceActivity service = start(ServiceActivity.class);
        assertEquals(BusinessApi.SERVER_SERVICE, loaded(service));
        // The address is also requested for real, so the check fails if the server does not serve
        // that page.
        assertTrue(fetch(loaded(service)).contains("服务协议"));
        PrivacyActivity privacy = start(PrivacyActivity.class);
        assertEquals(BusinessApi.SERVER_PRIVACY, loaded(privacy));
        assertTrue(fetch(loaded(privacy)).contains("隐私政策"));
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the Scanner return the whole body as one token. An empty
            // body makes next() throw instead.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}

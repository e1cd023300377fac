/*
 * Drives the About screen under Robolectric and checks what it shows and what each row starts: the
 * version text, the feedback and service screens, and two web pages. Every tap is followed by
 * reading the next started intent from the shadow application, so taps and reads must stay in the
 * same order.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.content.Intent;

import com.telvevo.cfbsz.AppTestCase;
import com.telvevo.cfbsz.ui.activity.ServiceActivity;
import com.telvevo.cfbsz.ui.activity.SuggestActivity;
import com.telvevo.cfbsz.ui.activity.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestCase {

    /**
     * Taps a row, then checks that the intent it started targets the web view screen and carries
     * the given title and url as extras.
     */
    private void opensPage(String row, String title, String url) {
        tap(row);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));
        assertEquals(url, page.getStringExtra("url"));
    }

    @Test
    public void showsTheVersionAndItsRowsOpenFeedbackServiceAndTheTwoPages() {
        start(AboutActivity.class);
        assertTrue(screen(), screen().contains("tv_about_version: 版本号 1.0.7"));
        tap("ll_about_1");
        assertEquals(SuggestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap("ll_about_2");
        assertEquals(ServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        opensPage("tv_about_agreement_1", "用户协议", "https://www.app.example/service.html");
        opensPage("tv_about_agreement_2", "隐私条款", "https://www.app.example/privacy.html");
    }
}

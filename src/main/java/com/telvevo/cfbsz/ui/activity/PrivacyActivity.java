/*
 * The privacy policy page, opened from the login screen.
 */
package com.telvevo.cfbsz.ui.activity;

import com.telvevo.cfbsz.api.BusinessApi;

public class PrivacyActivity extends WebViewActivity {

    @Override
    protected String getPageTitle() {
        return "隐私协议";
    }

    @Override
    protected String getPageUrl() {
        return BusinessApi.SERVER_PRIVACY;
    }
}

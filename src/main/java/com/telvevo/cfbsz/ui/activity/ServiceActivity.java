/*
 * The service agreement page, opened from the login screen.
 */
package com.telvevo.cfbsz.ui.activity;

import com.telvevo.cfbsz.api.BusinessApi;

public class ServiceActivity extends WebViewActivity {

    @Override
    protected String getPageTitle() {
        return "用户协议";
    }

    @Override
    protected String getPageUrl() {
        return BusinessApi.SERVER_SERVICE;
    }
}

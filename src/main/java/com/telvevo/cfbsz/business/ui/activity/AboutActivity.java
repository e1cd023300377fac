/*
 * About screen with no presenter. initView registers the back button, two menu rows and two
 * agreement links with this activity as their click listener. initData then fills in the version
 * label, and onClick maps each view id either to finishing the activity or to opening another
 * screen through Intents.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.base.BaseActivity;
import com.telvevo.cfbsz.business.base.IBaseXPresenter;
import com.telvevo.cfbsz.utils.Intents;

public class AboutActivity extends BaseActivity {

    /**
     * Kept as a field because initView finds it and initData fills it later.
     */
    private TextView mTvVersion;

    @Override
    protected int setContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

        RelativeLayout rlBack = findViewById(R.id.rl_back);
        mTvVersion = findViewById(R.id.tv_about_version);
        LinearLayout llAbout1 = findViewById(R.id.ll_about_1);
        LinearLayout llAbout2 = findViewById(R.id.ll_about_2);
        TextView tvAgreement1 = findViewById(R.id.tv_about_agreement_1);
        TextView tvAgreement2 = findViewById(R.id.tv_about_agreement_2);

        rlBack.setOnClickListener(this);
        llAbout1.setOnClickListener(this);
        llAbout2.setOnClickListener(this);
        tvAgreement1.setOnClickListener(this);
        tvAgreement2.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // The version text is a fixed literal here, not read from the package info.
        mTvVersion.setText("版本号 1.0.7");
    }

    @Override
    public void onClick(View view) {
        // Each clickable view registered in initView has a case here, and any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_about_1:
                Intents.suggestActivity(getSelfActivity());
                break;
            case R.id.ll_about_2:
                Intents.serviceActivity(getSelfActivity());
                break;
            case R.id.tv_about_agreement_1:
                // Both agreements open the same in-app web view screen, each with its own title
                // and page address.
                Intents.webViewActivity(getSelfActivity(), "用户协议", "https://www.app.example/service.html");
                break;
            case R.id.tv_about_agreement_2:
                Intents.webViewActivity(getSelfActivity(), "隐私条款", "https://www.app.example/privacy.html");
                break;
        }
    }

    @Override
    public IBaseXPresenter onBindPresenter() {
        // No presenter is bound for this screen.
        return null;
    }
}

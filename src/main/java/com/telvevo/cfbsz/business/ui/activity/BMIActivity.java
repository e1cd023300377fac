/*
 * Shows the body mass index computed from the height and weight saved in shared preferences.
 * initView finds the value and status labels, and initData calls updateBMI once. updateBMI parses
 * the stored strings, computes the index and picks a status text and color from four bands. The
 * back button is the only click handled.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.base.BaseActivity;
import com.telvevo.cfbsz.business.base.IBaseXPresenter;
import com.telvevo.cfbsz.utils.SPUtils;
import com.telvevo.cfbsz.utils.TextRuleUtils;

public class BMIActivity extends BaseActivity {

    /**
     * Both labels are written only by updateBMI.
     */
    private TextView mTvBMIAmount;
    private TextView mTvBMIStatus;

    @Override
    protected int setContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_bmi;
    }

    @Override
    protected void initView() {

        RelativeLayout rlBack = findViewById(R.id.rl_back);
        mTvBMIAmount = findViewById(R.id.tv_bmi_amount);
        mTvBMIStatus = findViewById(R.id.tv_bmi_status);

        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        updateBMI();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void updateBMI() {
        // The stored values carry unit suffixes such as "70kg" and "175cm", as written by the
        // personal data screen's choice lists.
        String weight = SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_WEIGHT);
        String height = SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_HEIGHT);
        // If either value is missing, the screen shows 0.0 and the lowest band instead of parsing.
        if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(height)) {
            mTvBMIAmount.setText("0.0");
            mTvBMIStatus.setText("偏瘦");
            mTvBMIStatus.setTextColor(getResources().getColor(R.color.bmi_1));
            return;
        }

        double weightCount = Double.parseDouble(weight.replace("kg", ""));
        double heightCount = Double.parseDouble(height.replace("cm", ""));
        // Height is converted from centimetres to metres before squaring, so 70kg and 175cm give
        // 70 / (1.75 * 1.75) ≈ 22.86.
        double bmiCount = weightCount / (heightCount / 100 * heightCount / 100);

        mTvBMIAmount.setText(TextRuleUtils.bigNumber2(bmiCount));

        // Bands are checked from the top down: 28 and over, 24 to under 28, 18.5 to under 24, and
        // below 18.5. A value of 22.86 falls in the third band.
        if (bmiCount >= 28) {
            mTvBMIStatus.setText("肥胖");
            mTvBMIStatus.setTextColor(getResources().getColor(R.color.bmi_4));
        } else if (bmiCount >= 24) {
            mTvBMIStatus.setText("偏胖");
            mTvBMIStatus.setTextColor(getResources().getColor(R.color.bmi_3));
        } else if (bmiCount >= 18.5) {
            mTvBMIStatus.setText("理想");
            mTvBMIStatus.setTextColor(getResources().getColor(R.color.bmi_2));
        } else {
            mTvBMIStatus.setText("偏瘦");
            mTvBMIStatus.setTextColor(getResources().getColor(R.color.bmi_1));
        }
    }

    @Override
    public IBaseXPresenter onBindPresenter() {
        return null;
    }
}

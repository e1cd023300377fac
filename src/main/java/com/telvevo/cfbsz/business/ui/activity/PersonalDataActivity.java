/*
 * Screen for editing personal data (gender, age, height, weight and daily step goal), stored as
 * strings in shared preferences, plus a BMI summary derived from height and weight. A click on an
 * editable row refills the shared mData list with that field's choices and builds a DataChoosePop.
 * A confirmed choice is saved under the matching key, and updateData then redraws every label and
 * the BMI. A sixth row opens the dedicated BMI screen. On destroy the activity posts a BaseEvent
 * with code 10025 on the default EventBus for any subscribers.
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
import com.telvevo.cfbsz.business.pop.DataChoosePop;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.utils.SPUtils;
import com.telvevo.cfbsz.utils.TextRuleUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PersonalDataActivity extends BaseActivity {

    /**
     * These labels are fields because updateData rewrites them after every confirmed choice, not
     * only at start.
     */
    private TextView mTvGender, mTvAge, mTvHeight, mTvWeight, mTvStep, mTvDataBMI, mTvDataBMIStatus;
    /**
     * One list serves all pickers: each row click clears and refills it before showPop passes it
     * to the pop, so it holds one field's choices at a time.
     */
    private ArrayList<String> mData;

    public PersonalDataActivity() {

        // Created in the constructor so that it exists before any click.
        mData = new ArrayList<>();
    }

    @Override
    protected int setContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initView() {

        RelativeLayout rlBack = findViewById(R.id.rl_back);
        RelativeLayout rlData1 = findViewById(R.id.rl_personal_data_1);
        RelativeLayout rlData2 = findViewById(R.id.rl_personal_data_2);
        RelativeLayout rlData3 = findViewById(R.id.rl_personal_data_3);
        RelativeLayout rlData4 = findViewById(R.id.rl_personal_data_4);
        RelativeLayout rlData5 = findViewById(R.id.rl_personal_data_5);
        RelativeLayout rlData6 = findViewById(R.id.rl_personal_data_6);

        mTvGender = findViewById(R.id.tv_personal_data_1);
        mTvAge = findViewById(R.id.tv_personal_data_2);
        mTvHeight = findViewById(R.id.tv_personal_data_3);
        mTvWeight = findViewById(R.id.tv_personal_data_4);
        mTvStep = findViewById(R.id.tv_personal_data_5);
        mTvDataBMI = findViewById(R.id.tv_data_bmi);
        mTvDataBMIStatus = findViewById(R.id.tv_data_bmi_status);

        rlBack.setOnClickListener(this);
        rlData1.setOnClickListener(this);
        rlData2.setOnClickListener(this);
        rlData3.setOnClickListener(this);
        rlData4.setOnClickListener(this);
        rlData5.setOnClickListener(this);
        rlData6.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        updateData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_personal_data_1:
                // Gender has just two fixed choices.
                mData.clear();
                mData.add("男");
                mData.add("女");
                showPop(1);
                break;
            case R.id.rl_personal_data_2:
                mData.clear();
                // Ages from 5 to 100 inclusive, 96 entries, stored as bare numbers with no unit.
                for (int i = 5; i <= 100; i ++) {
                    mData.add(i + "");
                }
                showPop(2);
                break;
            case R.id.rl_personal_data_3:
                mData.clear();
                // Heights from 155cm to 250cm. The cm suffix is saved with the choice and stripped
                // again before the BMI is computed.
                for (int i = 155; i <= 250; i ++) {
                    mData.add(i + "cm");
                }
                showPop(3);
                break;
            case R.id.rl_personal_data_4:
                mData.clear();
                // Weights from 50kg to 150kg, 101 entries, also saved with their unit suffix.
                for (int i = 50; i <= 150; i ++) {
                    mData.add(i + "kg");
                }
                showPop(4);
                break;
            case R.id.rl_personal_data_5:
                mData.clear();
                // Step goals from 2000步 to 20000步 in steps of 1000, 19 entries, built by appending
                // three zeros and the unit to each number from 2 to 20.
                for (int i = 2; i <= 20; i ++) {
                    mData.add(i + "000步");
                }
                showPop(5);
                break;
            case R.id.rl_personal_data_6:
                // Opens the BMI screen, which reads the same stored height and weight keys.
                Intents.bmiActivity(getSelfActivity());
                break;
        }
    }

    private void updateData() {
        // A label is overwritten only when a value is stored, so unset fields keep whatever text
        // they already show.
        if (!TextUtils.isEmpty(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_GREND))) {
            mTvGender.setText(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_GREND));
        }
        if (!TextUtils.isEmpty(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_AGE))) {
            mTvAge.setText(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_AGE));
        }
        if (!TextUtils.isEmpty(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_HEIGHT))) {
            mTvHeight.setText(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_HEIGHT));
        }
        if (!TextUtils.isEmpty(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_WEIGHT))) {
            mTvWeight.setText(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_WEIGHT));
        }
        if (!TextUtils.isEmpty(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_STEP))) {
            mTvStep.setText(SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_STEP));
        }

        String weight = SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_WEIGHT);
        String height = SPUtils.getString(getSelfActivity(), SPUtils.PERSONAL_HEIGHT);
        // Without both height and weight the BMI labels are blanked rather than filled. The BMI
        // screen shows 0.0 in the same case.
        if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(height)) {
            mTvDataBMI.setText("");
            mTvDataBMIStatus.setText("");
            return;
        }

        double weightCount = Double.parseDouble(weight.replace("kg", ""));
        double heightCount = Double.parseDouble(height.replace("cm", ""));
        // Same formula as the BMI screen, so 60kg and 160cm give 60 / (1.6 * 1.6) = 23.4375.
        // Within the picker ranges the index stays between 8.0 (50kg, 250cm) and about 62.4
        // (150kg, 155cm).
        double bmiCount = weightCount / (heightCount / 100 * heightCount / 100);

        mTvDataBMI.setText(TextRuleUtils.bigNumber2(bmiCount));

        // Same four bands as the BMI screen, checked from the top down at 28, 24 and 18.5. A value
        // of 23.44 lands in the third band.
        if (bmiCount >= 28) {
            mTvDataBMIStatus.setText("肥胖");
            mTvDataBMIStatus.setTextColor(getResources().getColor(R.color.bmi_4));
        } else if (bmiCount >= 24) {
            mTvDataBMIStatus.setText("偏胖");
            mTvDataBMIStatus.setTextColor(getResources().getColor(R.color.bmi_3));
        } else if (bmiCount >= 18.5) {
            mTvDataBMIStatus.setText("理想");
            mTvDataBMIStatus.setTextColor(getResources().getColor(R.color.bmi_2));
        } else {
            mTvDataBMIStatus.setText("偏瘦");
            mTvDataBMIStatus.setTextColor(getResources().getColor(R.color.bmi_1));
        }
    }

    /**
     * position picks the preference key that the confirmed choice is written to, and 1 to 5 match
     * the five editable rows in order.
     */
    private void showPop(int position) {
        DataChoosePop pop = new DataChoosePop(getSelfActivity());
        // Receives mData as it was filled by the click that called this method.
        pop.setData(mData);
        pop.setOnConfirmClickListener(new DataChoosePop.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(String content) {
                // The listener captures position, so each pop writes only to the key of the row
                // that opened it.
                switch (position) {
                    case 1:
                        SPUtils.putString(getSelfActivity(), SPUtils.PERSONAL_GREND, content);
                        break;
                    case 2:
                        SPUtils.putString(getSelfActivity(), SPUtils.PERSONAL_AGE, content);
                        break;
                    case 3:
                        SPUtils.putString(getSelfActivity(), SPUtils.PERSONAL_HEIGHT, content);
                        break;
                    case 4:
                        SPUtils.putString(getSelfActivity(), SPUtils.PERSONAL_WEIGHT, content);
                        break;
                    case 5:
                        SPUtils.putString(getSelfActivity(), SPUtils.PERSONAL_STEP, content);
                        break;
                }

                // Redraws every label, so the BMI changes at once after a height or weight choice.
                updateData();
            }
        });
    }

    @Override
    public IBaseXPresenter onBindPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destroy, whether or not any value was changed.
        EventBus.getDefault().post(new BaseEvent(10025));
    }

}

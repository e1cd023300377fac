/*
 * Screen for entering an invite code, where a back button, a clear icon and a submit button all go
 * through onClick. Submitting first checks that the field is not empty and then sets isSubmit,
 * after which further submit taps return early. A Handler passes message 0, with a String payload,
 * to showTipsPop. Umeng's MobclickAgent is told about each resume and pause.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.base.BaseActivity;
import com.telvevo.cfbsz.business.base.IBaseXPresenter;
import com.umeng.analytics.MobclickAgent;

public class InviteCodeActivity extends BaseActivity {

    private EditText mEdtCode;
    /**
     * Once set to true it stays true for this activity instance, because nothing here resets it.
     */
    private boolean isSubmit;

    @Override
    protected int setContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_invite_code;
    }

    @Override
    protected void initView() {

        mEdtCode = findViewById(R.id.edt_invite_code_code);
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        ImageView ivClear = findViewById(R.id.iv_invite_code_clear);
        TextView tvSubmit = findViewById(R.id.tv_invite_code_submit);

        rlBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_invite_code_clear:
                mEdtCode.setText("");
                break;
            case R.id.tv_invite_code_submit:
                // This early return blocks repeated submits after the first one is accepted.
                if (isSubmit) {
                    return;
                }
                checkSubmit();
                break;
        }
    }

    private void checkSubmit() {
        // Only a completely empty field is rejected; text made only of spaces passes this check.
        if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
            Toast.makeText(getSelfActivity(), "邀请码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        submit();
    }

    private void submit() {
        isSubmit = true;
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses that
     * thread's looper. Messages with any what other than 0 are ignored, and for 0 the obj must be
     * a String or the cast throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showTipsPop((String) msg.obj);
            }
        }
    };

    private void showTipsPop(String message) {

    }

    @Override
    public IBaseXPresenter onBindPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics calls bracket the time this screen
        // is in front; each runs after the super call.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

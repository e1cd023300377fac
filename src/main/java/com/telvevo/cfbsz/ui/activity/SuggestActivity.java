/*
 * Collects free-text feedback and submits it. The back icon closes the screen. The send button
 * trims the text, rejects an empty entry with a toast, then posts the text through ApiManager on
 * the io scheduler and handles the reply on the main thread. initView must run before initListener
 * because the listeners attach to the views it looks up.
 */
package com.telvevo.cfbsz.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestActivity extends BaseActivity {

    private ImageView backIv;
    private EditText suggestionEt;
    private TextView sendSuggestionTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        initView();
        initListener();
    }

    private void initListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sendSuggestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input made only of spaces counts as empty and is never sent.
                final String suggestion = suggestionEt.getText().toString().trim();
                if (TextUtils.isEmpty(suggestion)) {
                    Toast.makeText(SuggestActivity.this, "请填写意见", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Registered through addSubscribe with the activity's other subscriptions; the
                // text is sent together with device and user data built by AppUtil.
                addSubscribe(ApiManager.getInstance()
                        .sendSuggestion(Constants.GET_15_SUGGESTION, 0, 0, AppUtil.getAskDeviceAndComplaintAndUser("", suggestion))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<BaseResponse<Object>>() {
                            @Override
                            protected void onNextResp(BaseResponse<Object> result) {
                                Toast.makeText(SuggestActivity.this, "提交成功，感谢反馈", Toast.LENGTH_SHORT).show();
                                SuggestActivity.this.finish();
                            }

                            @Override
                            protected void onErrorResp(String error, int errorCode) {
                                // Error code 3 is treated as success, with the same toast, and the
                                // screen closes. Any other code shows a failure toast and keeps
                                // the screen open, so the text can be sent again.
                                if (errorCode == 3) {
                                    Toast.makeText(SuggestActivity.this, "提交成功，感谢反馈", Toast.LENGTH_SHORT).show();
                                    SuggestActivity.this.finish();
                                } else {
                                    Toast.makeText(SuggestActivity.this, "提交失败", Toast.LENGTH_SHORT).show();

                                }
                            }
                        }));
            }
        });

    }

    /**
     * Binds the three views from activity_suggest; onCreate calls this before initListener so that
     * no listener is set on a null field.
     */
    private void initView() {
        backIv = findView(R.id.iv_back);
        suggestionEt = findView(R.id.et_suggestion);
        sendSuggestionTv = findView(R.id.tv_send_suggestion);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics session covers only the time this
        // screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}

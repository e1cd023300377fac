/*
 * Offers two ways to log in, and both require the agreement checkbox to be ticked. The WeChat
 * route clears the stored login-method key and hands off to WXUtil.wxLogin with the tag
 * "wx_login", without waiting for a result here. The direct route clears the same key, sends a
 * register-and-login request through ApiManager, and only when the server returns user data writes
 * "login_per", saves the user through AppUtil and finishes. The service and privacy links open
 * their own activities whatever the checkbox state.
 */
package com.telvevo.cfbsz.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.LoginUser;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.LogUtil;
import com.telvevo.cfbsz.util.SpUtil;
import com.telvevo.cfbsz.util.WXUtil;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    private CheckBox loginCb;
    private TextView loginWXTv;
    private TextView loginPerTv;
    private TextView serviceTv;
    private TextView privacyTv;


    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();
        initData();
        setView();
        initListener();
    }

    /**
     * The checkbox is read at click time, so a box ticked after the screen opened is honoured.
     */
    private boolean isCHecked() {
        return loginCb.isChecked();
    }

    private void initListener() {
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ServiceActivity.class);
            }
        });
        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PrivacyActivity.class);
            }
        });


        loginWXTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCHecked()) {
                    // The key is cleared before the WeChat hand-off, so an abandoned attempt
                    // leaves it empty rather than naming an earlier method.
                    SpUtil.setString("sp_key_string_loginby", "");
                    WXUtil.wxLogin(LoginActivity.this, "wx_login");
                } else {
                    Toast.makeText(LoginActivity.this, "请阅读并同意服务协议与隐私条款", Toast.LENGTH_SHORT).show();
                }
            }
        });


        loginPerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCHecked()) {
                    // The key is cleared first and set to "login_per" only in the success
                    // callback, so it stays empty if the request fails or returns no data.
                    SpUtil.setString("sp_key_string_loginby", "");
                    // The request runs on the io scheduler and reports on the main thread so the
                    // callbacks can finish the activity; the subscription goes to addSubscribe
                    // from BaseActivity.
                    addSubscribe(ApiManager.getInstance().registAndLogin(Constants.REGIST_LOGIN, 0, 0, AppUtil.getAskDeviceAndUser(""))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxSubscriber<BaseResponse<LoginUser>>() {
                                @Override
                                protected void onNextResp(BaseResponse<LoginUser> loginUserBaseResponse) {
                                    // A null response or null data returns without a message,
                                    // leaving the screen open and the login-method key empty.
                                    if (loginUserBaseResponse == null) return;
                                    if (loginUserBaseResponse.data == null) return;

                                    SpUtil.setString("sp_key_string_loginby", "login_per");
                                    AppUtil.saveLoginUser(loginUserBaseResponse.data);
                                    finish();
                                }

                                @Override
                                protected void onErrorResp(String s, int i) {
                                    // Errors are only logged, so the user sees no feedback and can
                                    // tap again.
                                    LogUtil.d(s);
                                }
                            }));
                } else {
                    Toast.makeText(LoginActivity.this, "请阅读并同意服务协议与隐私条款", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * 获取自己用户信息
     */
    private void getUserInfo() {
        // Follows the same save steps as the direct login success, but opens MainActivity instead
        // of finishing, so this screen stays in the back stack under it.
        addSubscribe(ApiManager.getInstance().getUserInfo(Constants.GET_USERINFO, 0, 0, AppUtil.getAskDeviceAndUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<LoginUser>>() {
                    @Override
                    protected void onNextResp(BaseResponse<LoginUser> loginUserBaseResponse) {
                        // As with the direct login, a null response or null data stops here
                        // without saving anything.
                        if (loginUserBaseResponse == null) return;
                        if (loginUserBaseResponse.data == null) return;

                        SpUtil.setString("sp_key_string_loginby", "login_per");
                        AppUtil.saveLoginUser(loginUserBaseResponse.data);
                        startActivity(MainActivity.class);

                        LogUtil.e("自动获取用户信息");

                    }

                    @Override
                    protected void onErrorResp(String s, int i) {
                        LogUtil.d(s);
                    }
                }));
    }

    /**
     * The back container is not kept in a field; its listener is attached once here and simply
     * finishes the activity.
     */
    private void initView() {
        findView(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginCb = findView(R.id.cb_login);
        loginWXTv = findView(R.id.tv_login_wx);
        loginPerTv = findView(R.id.tv_login_per);
        serviceTv = findView(R.id.tv_service);
        privacyTv = findView(R.id.tv_privacy);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng onResume/onPause calls are paired around the visible period of this screen.
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {

    }

    private void setView() {

    }
}

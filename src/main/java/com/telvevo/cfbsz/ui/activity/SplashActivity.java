/*
 * Runs the launch screen. It fetches a remote switch configuration and uses it to decide whether
 * to show an agreement popup and whether to show a splash ad. It then logs the user in and opens
 * MainActivity. Control flows from onCreate to requestSwitchConfig, then through the Handler
 * message to checkAgreement, then to initAd, which either runs a fixed countdown or calls
 * loadSplashAd; every exit path ends in gotoMain. The switchBean field is written by the config
 * callback and read by checkAgreement and initAd, so both run only after it arrives.
 */
package com.telvevo.cfbsz.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.business.bean.BaseBean;
import com.telvevo.cfbsz.business.bean.BaseJsonBean;
import com.telvevo.cfbsz.business.bean.SwitchBean;
import com.telvevo.cfbsz.business.model.ConfigModel;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.LoginUser;
import com.telvevo.cfbsz.pop.AgreementPop;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.LogUtil;
import com.telvevo.cfbsz.util.SpUtil;
import com.telvevo.cfbsz.util.TToast;
import com.telvevo.cfbsz.util.WeakHandler;
import com.telvevo.cfbsz.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements WeakHandler.IHandler only to back mHandler; handleMsg is empty, so mHandler is used
 * here just to clear pending callbacks when an ad loads.
 */
public class SplashActivity extends BaseActivity implements WeakHandler.IHandler {

    private static final String TAG = "SplashActivity";

    /**
     * 开屏广告加载超时时间(ms)
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Passed to requestPermissions in initPermission and matched in onRequestPermissionsResult; results for
     * any other code only reach super.
     */
    private static final int REQUEST_CODE_ASK_READ_PHONE_STATE = 100;

    //控制是否已经去主页面
    private boolean isGotoMain;
    private TTAdNative mTTAdNative;
    //用于显示开屏广告的容器
    private FrameLayout mSplashContainer;
    private final WeakHandler mHandler = new WeakHandler(this);
    private AgreementPop agreementPop;
    //开关
    private SwitchBean switchBean;

    //配置加载完成后检查协议
    private Handler handler = new Handler() {
        // Message 1 is posted only by requestSwitchConfig once the config request ends. A Handler
        // created without a looper binds to the thread that built the activity, so checkAgreement
        // runs on that thread whatever thread the config callback uses.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    checkAgreement();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // onDestroy calls removeAllViews on this container without a null check, so the lookup
        // must succeed here in onCreate.
        mSplashContainer = findViewById(R.id.splash_container);
        //初始化配置
        requestSwitchConfig();
    }


    /**
     * Writes the IS_PERMISSION preference at once when READ_PHONE_STATE is already granted.
     * Otherwise it only asks, and onRequestPermissionsResult writes the flag later. It does not
     * wait for the answer, so initAd carries on immediately.
     */
    private void initPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_READ_PHONE_STATE);
        } else {
            SPUtils.putBoolean(mContext, SPUtils.IS_PERMISSION, true);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_READ_PHONE_STATE) {// 读取手机状态权限结果处理
            // An empty grantResults is treated as denied, so the flag is always written as true or
            // false for this request code.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SPUtils.putBoolean(mContext, SPUtils.IS_PERMISSION, true);
            } else {
                SPUtils.putBoolean(mContext, SPUtils.IS_PERMISSION, false);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Called from checkAgreement or from the agreement confirm button. Switch id_26 picks the
     * path: a null config or any value other than 1 skips the ad and waits on a plain timer, and
     * exactly 1 loads the splash ad.
     */
    private void initAd() {
        initPermission();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //判断是否弹出开屏广告
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        if (switchBean == null || switchBean.id_26 != 1) {
            // Example: with AD_TIME_OUT 3000 and an interval of 1000, onTick does nothing, and
            // onFinish calls gotoMain after about three seconds.
            countDownTimer = new CountDownTimer(AD_TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    gotoMain();
                }
            }.start();
        } else {
            loadSplashAd();
        }

    }

    /**
     * Set only on the no-ad path and cancelled in onDestroy; it stays null when loadSplashAd was
     * used.
     */
    private CountDownTimer countDownTimer;
    /**
     * Requests one splash ad with a 1080×1920 accepted image size and the same 3000 ms timeout.
     * onError, onTimeout, a missing splash view, skip and time-over all call gotoMain, which
     * ignores repeated calls.
     */
    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("835068602")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                gotoMain();
            }

            @Override
            @MainThread
            public void onTimeout() {
                gotoMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d(TAG, "开屏广告请求成功");
                // Drops anything still pending on mHandler before the ad is shown.
                mHandler.removeCallbacksAndMessages(null);
                if (ttSplashAd == null) {
                    return;
                }

                View view = ttSplashAd.getSplashView();
                if (view != null) {
                    // Clears the container first, so at most one splash view is attached.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    gotoMain();
                }

                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        gotoMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        gotoMain();
                    }
                });

            }
        }, AD_TIME_OUT);
    }

    /**
     * The ad path is taken at once when acceptance is already stored, when the config is null, or
     * when switch id_32 is not 1. Only when id_32 is 1 and no acceptance is stored is the popup
     * built.
     */
    private void checkAgreement() {
        //未同意过协议且开关打开时,弹出协议
        if (SPUtils.getBoolean(mContext, SPUtils.IS_AGREEMENT_SEE)
                || switchBean == null
                || switchBean.id_32 != 1) {
            //拉开屏广告
            initAd();
        } else {
            // Prevents building a second popup if this method runs again.
            if (agreementPop != null) {
                return;
            }
            agreementPop = new AgreementPop(mContext);
            agreementPop.setOnButtonClickListener(new AgreementPop.OnButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    // Stores acceptance before continuing, so later launches go straight to
                    // initAd.
                    SPUtils.putBoolean(mContext, SPUtils.IS_AGREEMENT_SEE, true);
                    initAd();
                }

                @Override
                public void onCloseClick() {
                    // Declining closes the launch screen without logging in.
                    finish();
                }
            });
        }

    }

    /**
     * The first caller sets isGotoMain and proceeds. Any later call from the timer, an ad error, a
     * timeout, skip or time-over returns at once, so login starts only once.
     */
    private void gotoMain() {
        if (isGotoMain) return;
        isGotoMain = true;
        gotoMainActivity();
    }

    /**
     *  自动登录
     */
    private void gotoMainActivity() {
        // A stored user id above 0 refreshes that user's info; the default 0 sends a
        // register-and-login request instead. Both requests are registered through addSubscribe,
        // run on the io scheduler and deliver on the main thread.
        if (SpUtil.getLong("sp_key_long_userid", 0) > 0) {
            addSubscribe(ApiManager.getInstance()
                    .getUserInfo(Constants.GET_USERINFO, 0, 0, AppUtil.getAskDeviceAndUser(""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<BaseResponse<LoginUser>>() {
                        @Override
                        protected void onNextResp(BaseResponse<LoginUser> result) {
                            if (result != null && result.data != null) {
                                SpUtil.setString("sp_key_string_loginby", "login_per");
                                AppUtil.saveLoginUser(result.data);
                                // The Weixin login flag follows the saved user's openId: empty or
                                // null gives false, and anything else gives true.
                                if (TextUtils.isEmpty(AppUtil.user.getOpenId())) {
                                    SPUtils.putBoolean(mContext, SPUtils.IS_WEIXIN_LOGIN, false);
                                } else {
                                    SPUtils.putBoolean(mContext, SPUtils.IS_WEIXIN_LOGIN, true);
                                }
                                // MainActivity opens and this screen finishes only when the
                                // response carries data; RxSubscriber sends a response without
                                // data to onErrorResp.
                                startActivity(MainActivity.class);
                                LogUtil.e("自动获取用户信息");
                                finish();
                            }
                        }

                        @Override
                        protected void onErrorResp(String error, int errorCode) {
                            // A failed request is shown, and the launch screen closes.
                            LogUtil.d(error);
                            showToast(error);
                            finish();
                        }
                    }));
        } else {
            addSubscribe(ApiManager.getInstance()
                    .registAndLogin(Constants.REGIST_LOGIN, 0, 0, AppUtil.getAskDeviceAndUser(""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<BaseResponse<LoginUser>>() {
                        @Override
                        protected void onNextResp(BaseResponse<LoginUser> result) {
                            if (result != null && result.data != null) {
                                SpUtil.setString("sp_key_string_loginby", "login_per");
                                AppUtil.saveLoginUser(result.data);
                                if (TextUtils.isEmpty(AppUtil.user.getOpenId())) {
                                    SPUtils.putBoolean(mContext, SPUtils.IS_WEIXIN_LOGIN, false);
                                } else {
                                    SPUtils.putBoolean(mContext, SPUtils.IS_WEIXIN_LOGIN, true);
                                }
                                // Same success handling as the stored-user branch above.
                                startActivity(MainActivity.class);
                                finish();
                            }
                        }

                        @Override
                        protected void onErrorResp(String error, int errorCode) {
                            LogUtil.d(error);
                            showToast(error);
                            finish();
                        }
                    }));
        }


    }

    /**
     * 显示toast
     */
    private void showToast(String msg) {
        TToast.show(this, msg);
    }


    /**
     * 请求开关
     */
    private void requestSwitchConfig() {
        // Only a resultCode of "0" parses the switches and publishes them. Any other code, or an
        // onFailure call, leaves switchBean null; message 1 is posted either way, so checkAgreement
        // and the ad flow run.
        new ConfigModel().appConfig(new CustomCallback() {
            @Override
            public void onSuccess(RequestCode requestCode, Call call, Response response, String responseStr) {
                BaseBean baseBean = BaseBean.getBean(responseStr);
                if (baseBean.resultCode.equals("0")) {
                    BaseJsonBean jsonBean = BaseJsonBean.getBean(responseStr);
                    switchBean = SwitchBean.getBean(jsonBean.data);
                    // Shares the same SwitchBean with the rest of the app through MyApplication
                    // before the agreement check reads the field.
                    MyApplication.getMyApplication().setSwitchBean(switchBean);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(RequestCode requestCode, Call call, IOException e) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling gotoMain after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mSplashContainer.removeAllViews();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics session covers exactly the
        // time this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}

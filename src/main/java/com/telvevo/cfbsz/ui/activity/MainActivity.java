/*
 * Hosts the four bottom tabs and runs three background loops tied to this activity's lifetime. A
 * bound step-counter service is polled every three seconds, and each changed count, plus AppUtil's
 * step figure, is uploaded; the server's total is then rebroadcast as a Step event. A main-looper
 * handler schedules interstitial ads, and the ad's show and dismiss callbacks pause and rearm it.
 * Config fetched at creation fills static AppUtil fields and posts BaseEvent codes. Incoming bus
 * events trigger a user refresh, a step upload, a tab switch or an ad-config reload, and onDestroy
 * must undo the registration, binding and handler queues that onCreate sets up.
 */
package com.telvevo.cfbsz.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.business.bean.AdConfigListBean;
import com.telvevo.cfbsz.business.model.ConfigModel;
import com.telvevo.cfbsz.business.ui.fragment.MineFragment;
import com.telvevo.cfbsz.business.ui.fragment.SecondFragment;
import com.telvevo.cfbsz.business.ui.fragment.WorkingFragment;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.event.Gone2MiniEvent;
import com.telvevo.cfbsz.event.GoneInviteBtnEvent;
import com.telvevo.cfbsz.event.GoneVideoEvent;
import com.telvevo.cfbsz.event.Step;
import com.telvevo.cfbsz.event.WXSyncStepEvent;
import com.telvevo.cfbsz.manager.UpdateManager;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.LoginUser;
import com.telvevo.cfbsz.model.TotalStep;
import com.telvevo.cfbsz.model.UpgradeInfo;
import com.telvevo.cfbsz.tab.BottomTabV2Activity;
import com.telvevo.cfbsz.tab.MainTab;
import com.telvevo.cfbsz.ui.fragment.FirstFragment;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.LogUtil;
import com.telvevo.cfbsz.util.SpUtil;
import com.telvevo.cfbsz.util.TToast;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.utils.SPUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;
import com.telvevo.cfbsz.widget.DialogHelper;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BottomTabV2Activity implements FirstFragment
        .GetMoneyListener {


    /**
     * Static, so the two-second exit window is shared by every instance of this activity; a Timer
     * thread resets it.
     */
    private static Boolean isExit = false;

    private TTAdNative mTTAdNative;

    /**
     * Holds the most recently loaded interstitial; the render-success callback shows whatever this
     * field holds when rendering finishes.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Set by the first download-progress toast and never cleared, so that toast appears at most
     * once per activity instance.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * True between onAdShow and onAdDismiss; while it is set, the ad handler does not request
     * another interstitial.
     */
    private boolean isAdInterShow;


    @Override
    public int getDefaultItem() {
        // Index 0 selects the first tab, the FirstFragment entry.
        return 0;
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    // Tab ==================================================================
    private String[] tabNames = new String[]{"首页", "赚赚", "打工", "我的"};

    /**
     * The icon arrays run parallel to tabNames and to the fragment array: index i of each
     * describes the same tab.
     */
    int[] iconNormals = {R.mipmap.icon_main_tag_1, R.mipmap.icon_main_tag_2, R.mipmap
            .icon_main_tag_3, R.mipmap.icon_main_tag_4};
    int[] iconSelecteds = {R.mipmap.icon_main_tag_1_selected, R.mipmap.icon_main_tag_2_selected,
            R.mipmap.icon_main_tag_3_selected, R.mipmap.icon_main_tag_4_selected};

    @Override
    public Fragment[] getTabContentFragments() {
        Fragment[] fragments = new Fragment[4];
        FirstFragment firstFragment = new FirstFragment();
        // FirstFragment reports withdraw taps back through this listener, so they land in
        // onGetMoneyClick.
        firstFragment.setGetMoneyListener(this);
        fragments[0] = firstFragment;
        fragments[1] = new SecondFragment();
        fragments[2] = new WorkingFragment();
        fragments[3] = new MineFragment();
        return fragments;
    }

    @Override
    public MainTab getMainTab() {
        return new MainTab(tabNames, iconNormals, iconSelecteds);
    }


    /**
     * Set when the step service connects and cleared on disconnect; the poll loop reads steps only
     * while it is non-null.
     */
    private ISportStepInterface iSportStepInterface;

    /**
     * Last step count read from the service; the poll compares each new read against it so only
     * changes are uploaded.
     */
    private int mStepSum;

    private static final int REFRESH_STEP_WHAT = 10;
    //循环取当前时刻的步数中间的间隔时间
    private long TIME_INTERVAL_REFRESH = 3000;

    /**
     * Built without a looper argument, so it runs on the thread that creates the activity, the
     * main thread; the callback below drives the step poll.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());

    class TodayStepCounterCall implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {

            // Each REFRESH_STEP_WHAT message posts the next one at the end, so the single message
            // sent from onServiceConnected becomes a loop that runs until onDestroy clears the
            // queue.
            if (msg.what == REFRESH_STEP_WHAT) {

                if (iSportStepInterface != null) {

                    // If the remote call throws, step keeps the last count, so nothing is
                    // uploaded.
                    int step = mStepSum;

                    try {
                        step = iSportStepInterface.getCurrentTimeSportStep();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    // Example: a stored 4200 and a new read of 4230 differ, so mStepSum becomes
                    // 4230 and one upload follows; equal reads send nothing.
                    if (mStepSum != step) {
                        mStepSum = step;
                        sendStepCount();
                    }
                }
                // This reschedules even while the interface is null, so the loop keeps ticking
                // through a service disconnect.
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber methods below receive nothing without this registration; it pairs with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Intent i = new Intent(this, TodayStepService.class);
        // Starting the service before binding keeps it running after unbinding; the binding
        // supplies the interface the poll reads.
        startService(i);
        bindService(i, mStepConnection, Context.BIND_AUTO_CREATE);

        // Fetches app-wide config; the response fills AppUtil fields and may show the new-user or
        // update dialog.
        getInfo();

        // loadExpressAd uses this object, and the first ad message is sent only after it is set.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // The first interstitial attempt comes 15000 ms after creation.
        sendNextInsertAdMes(15 * 1000);

        requestAdConfig();

    }

    private void updateStepCount(int totalStep) {
        // Posts the server-returned total as a Step event; this activity only forwards it.
        EventBus.getDefault().post(new Step(totalStep));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXSyncStepEvent event) {
        // Re-uploads the current count when a WXSyncStepEvent arrives, so the changed
        // AppUtil.getStepWx() value is included in the sum.
        sendStepCount();

    }

    @org.greenrobot.eventbus.Subscribe
    public void onBaseEvent(BaseEvent event) {
        switch (event.code) {
            case 10011:
                getUserInfo();
                sendStepCount();
                break;
            case 10008:
                // Index 3 is MineFragment in the array built by getTabContentFragments.
                mViewPager.setCurrentItem(3);
                break;
            case 10024:
                requestAdConfig();

        }
    }


    @Override
    public void onItemSelected(int index) {
        // Any tab change arms an interstitial attempt 100 ms later; the handler still checks the
        // switch and the showing flag.
        sendNextInsertAdMes(100);
    }

    private void getUserInfo() {
        addSubscribe(ApiManager.getInstance()
                .getUserInfo(
                        5,
                        0,
                        0,
                        AppUtil
                                .getAskDeviceAndUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<LoginUser>>() {
                    @Override
                    protected void onNextResp(BaseResponse<LoginUser> resp) {
                        // An empty response leaves the stored user untouched and posts nothing.
                        if (resp == null || resp.data == null) {
                            return;
                        }
                        SpUtil.setString("sp_key_string_loginby", "login_per");
                        AppUtil.saveLoginUser(resp.data);
                        // 10021 and 10012 are posted only after the user is saved, so listeners
                        // read the new data.
                        EventBus.getDefault().post(new BaseEvent(10021));
                        EventBus.getDefault().post(new BaseEvent(10012));
                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {
                        LogUtil.d(msg);
                    }
                }));
    }

    private void getInfo() {

        addSubscribe(ApiManager.getInstance()
                .getInfo(
                        11,
                        0,
                        0,
                        AppUtil
                                .getAskDevice(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<com.telvevo.cfbsz.model.Info>>() {
                    @Override
                    protected void onNextResp(BaseResponse<com.telvevo.cfbsz.model.Info> resp) {
                        if (resp == null || resp.data == null) {
                            return;
                        }
                        com.telvevo.cfbsz.model.Info info = resp.data;

                        // These static fields are set before any parsing, so a failed parse below
                        // cannot skip them.
                        AppUtil.wx = info.getWx();
                        AppUtil.xcxId = info.getTz_appId();
                        AppUtil.xcxPath = info.getTz_url();
                        AppUtil.tzLogo = info.tz_logo;
                        AppUtil.isExtract = info.is_extract;

                        SpUtil.setString("sp_key_string_wx", info.getWx());

                        // Starts at 0, so if the version string fails to parse, the update
                        // comparison below is made against 0.
                        Integer code = 0;
                        // All five parses share one try block, so the first failure skips every
                        // later field and all three hide events. Example: if the isForward string
                        // is not a number, code and endTime are already set, but isOpen and
                        // isgundong keep their old values and no Gone event is posted.
                        try {
                            code = Integer.valueOf(info.getVersionCode());
                            Integer endTime = Integer.valueOf(info.getEndTime());
                            if (endTime != null) {
                                AppUtil.endTime = endTime;
                            }
                            Integer isForward = Integer.valueOf(info.getIsForward());
                            if (isForward != null) {
                                AppUtil.isForward = isForward;
                            }
                            Integer isOpen = Integer.valueOf(info.getIsOpen());
                            if (isOpen != null) {
                                AppUtil.isOpen = isOpen;
                            }

                            Integer isgundong = Integer.valueOf(info.getIsgundong());
                            if (isgundong != null) {
                                AppUtil.isgundong = isgundong;
                            }
                            if (AppUtil.isgundong == 1) {
                                EventBus.getDefault().post(new GoneInviteBtnEvent());
                            }
                            if (AppUtil.isForward == 1) {
                                EventBus.getDefault().post(new Gone2MiniEvent());
                            }
                            if (AppUtil.isOpen == 1) {
                                EventBus.getDefault().post(new GoneVideoEvent());
                            }

                        } catch (Exception e) {

                        }

                        // New users get the showNewRedGold dialog instead; the update dialog is
                        // only considered for returning users.
                        if (AppUtil.isNewUser()) {
                            DialogHelper.getInstance().showNewRedGold(MainActivity.this, AppUtil.user.getMoney());
                        } else {
                            if (code != null) {
                                // Example: a server code of 12 against an installed version code
                                // of 11 opens the update notice with the download URL.
                                if (code > AppUtil
                                        .getAppVersionCode(MainActivity.this)) {
                                    UpgradeInfo upgradeInfo = new UpgradeInfo();
                                    upgradeInfo.setUrl(info.getDownURL());
                                    UpdateManager.getUpdateManager().showNoticeDialog
                                            (MainActivity.this, upgradeInfo);
                                }
                            }
                        }

                        AppUtil.qrCode = info.getQr_code();

                        // These three events are posted even if a parse failed, so listeners
                        // refresh from partly applied config.
                        EventBus.getDefault().post(new BaseEvent(10020));

                        EventBus.getDefault().post(new BaseEvent(10021));
                        EventBus.getDefault().post(new BaseEvent(10012));

                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {

                    }
                }));
    }

    private void sendStepCount() {
        // The uploaded value is the sensor count plus AppUtil.getStepWx(); for example, 4000
        // sensor steps and 1500 from there send 5500.
        addSubscribe(ApiManager.getInstance()
                .sendStepNum(
                        13,
                        0,
                        0,
                        AppUtil
                                .getAskDeviceAndUser("",
                                        mStepSum + AppUtil.getStepWx())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<TotalStep>>() {
                    @Override
                    protected void onNextResp(BaseResponse<TotalStep> resp) {
                        if (resp == null || resp.data == null) {
                            return;
                        }
                        TotalStep totalStep = resp.data;
                        // The posted total is whatever the server returns, not the sum that was
                        // uploaded.
                        updateStepCount(totalStep.getStep());
                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {

                    }
                })
        );
    }


    private ServiceConnection mStepConnection = new ServiceConnection() {
        /**
         * 当连接到Service的时候执行该方法
         *
         * @param componentName
         * @param iBinder       回传的Service中的onBinder方法的返回对象
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Converts the binder into the step interface used by both this method and the poll
            // loop.
            iSportStepInterface = ISportStepInterface.Stub.asInterface(iBinder);

            try {
                //使用接口回调获取当前的步数
                mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                //首次立即获取步数，不需要等3秒刷新后才获取最新步数
                sendStepCount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Starts the poll loop; it is scheduled even if the first read threw, in which case
            // mStepSum keeps its previous value.
            mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
        }

        /**
         * 当Service 连接断开的时候执行该方法
         *
         * @param componentName
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            iSportStepInterface = null;
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering before teardown stops bus events from reaching a destroyed activity. The
        // refresh and ad handlers are cleared too, so no step poll or ad comes afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        unbindService(mStepConnection);
        mDelayHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickExit();
            // Consuming BACK means a single press never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doubleClickExit() {
        // Example: a press at 0 ms arms the flag; a second press at 1500 ms exits, but one at 2500
        // ms only shows the hint again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new java.util.TimerTask() {
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            // Ends the whole process after finishing, not just this activity.
            System.exit(0);
        }
    }


    // 提现
    @Override
    public void onGetMoneyClick() {
        // Only the exact string "0" opens withdrawal; null, empty or any other value ignores the
        // tap.
        if (!TextUtils.isEmpty(AppUtil.isExtract) && AppUtil.isExtract.equals("0")) {
            Intents.withdrawSubmitActivity(mContext);
        }
    }

    /**
     * 加载模板插屏广告
     */
    private void loadExpressAd(String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, 350) //期望插屏广告view的大小,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // Listeners are attached before render so the render-success callback can show the
                // ad.
                bindAdListener(mTTAd);
                mTTAd.render();

            }
        });
    }


    /**
     * The only message type sent to mHandler; handleMessage does not check what, so any message
     * would trigger a load.
     */
    private static final int INSERT_AD = 1;

    private void sendNextInsertAdMes(int delayMillis) {
        mHandler.sendEmptyMessageDelayed(INSERT_AD, delayMillis);
    }

    private void removeNextInsertAdMes() {
        // Clears a pending attempt so no second ad loads while one is on screen.
        mHandler.removeMessages(INSERT_AD);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Loads only when the server switch id_28 is 1 and no interstitial is currently
            // showing.
            if (MyApplication.getMyApplication().getSwitchBean().id_28 == 1) {
                if (!isAdInterShow) {
                    loadExpressAd("YOUR_AD_CODE_ID");
                }
            }
        }
    };

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                isAdInterShow = false;
                // Dismissal arms the next attempt 20000 ms later, giving a cycle of show, dismiss,
                // wait, load.
                sendNextInsertAdMes(20 * 1000);
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                isAdInterShow = true;
                removeNextInsertAdMes();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            // Showing waits for rendering to finish; a render failure shows nothing and schedules
            // nothing.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // 返回view的宽高 单位 dp
                mTTAd.showInteractionExpressAd(MainActivity.this);
            }
        });
        // 仅下载类广告设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Non-download ads get no download listener, so the toasts below apply only to
            // download-type ads.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TToast.show(MainActivity.this, "点击开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String
                    appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(MainActivity.this, "下载中，点击暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(MainActivity.this, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(MainActivity.this, "下载失败，点击重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TToast.show(MainActivity.this, "安装完成，点击图片打开", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TToast.show(MainActivity.this, "点击安装", Toast.LENGTH_LONG);
            }
        });
    }

    private void requestAdConfig() {
        new ConfigModel().adConfig(new CustomCallback() {
            @Override
            public void onSuccess(RequestCode requestCode, Call call, Response response, String string) {
                AdConfigListBean bean=AdConfigListBean.getBean(string);
                // Only resultCode "0" stores the list and posts 10022; other codes and failures
                // leave the saved config unchanged.
                if(bean.resultCode.equals("0")){
                    // The advertising list is saved as JSON under AD_CONFIG, so later reads
                    // through SPUtils get the latest copy.
                    SPUtils.putString(mContext,SPUtils.AD_CONFIG,new Gson().toJson(bean.data.advertisingList));
                    EventBus.getDefault().post(new BaseEvent(10022));
                }
            }
            @Override
            public void onFailure(RequestCode requestCode, Call call, IOException e) {

            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground broadcasts 10023 to bus listeners.
        EventBus.getDefault().post(new BaseEvent(10023));

        // Pairs with the onPause call so the analytics agent sees each foreground session.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

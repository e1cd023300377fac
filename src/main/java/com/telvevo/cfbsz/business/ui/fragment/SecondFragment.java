/*
 * Shows the sign-in and task page: the user's coin total, a seven-day sign-in row, task shortcuts,
 * a withdraw button and a banner ad in a container. When the page becomes visible it fetches the
 * sign-in list through SignInModel, redraws the row and, if the user has not signed today, submits
 * the next unsigned day automatically. Network callbacks do not touch views; they pass results to
 * the handler, which redraws the row or shows the reward. EventBus events and app switch flags
 * decide when the coin text, the video task row, the withdraw button and the ad are refreshed. The
 * ad is loaded into mExpressContainer and replaces whatever was shown there before.
 */
package com.telvevo.cfbsz.business.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.business.base.BaseFragment;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.business.base.IBaseXPresenter;
import com.telvevo.cfbsz.business.bean.SignInItemBean;
import com.telvevo.cfbsz.business.bean.SignInListBean;
import com.telvevo.cfbsz.business.bean.SignInRewardBean;
import com.telvevo.cfbsz.business.model.SignInModel;
import com.telvevo.cfbsz.business.pop.TipsPop;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.event.UpdateGold;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.utils.LogUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;
import com.telvevo.cfbsz.widget.DialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondFragment extends BaseFragment {
    private FrameLayout mExpressContainer;

    private TextView mTvCoinAmount, mTvSignDay, mTvSignInText1, mTvSignInText2, mTvSignInText3, mTvSignInText4, mTvSignInText5, mTvSignInText6, mTvSignInText7,
            mTvSignIn1, mTvSignIn2, mTvSignIn3, mTvSignIn4, mTvSignIn5, mTvSignIn6, mTvSignIn7, mTvWithdraw;
    private ImageView mIvSignIn1, mIvSignIn2, mIvSignIn3, mIvSignIn4, mIvSignIn5, mIvSignIn6, mIvSignIn7;
    private LinearLayout mLlTaskVideo;
    /**
     * Sign-in days from the last successful list request; updateSignInWidget reads indexes 0 to 6,
     * so the list must hold at least seven items.
     */
    private ArrayList<SignInItemBean> signInItems;

    private SignInModel signInModel;

    /**
     * Set only after a successful submit and never reset here, so the automatic sign-in runs at
     * most once for each fragment instance.
     */
    private boolean isSign;
    /**
     * Number of items marked signed in the last redraw; signInSubmit also uses it as the index of
     * the next day to submit.
     */
    private int signDay;

    /**
     * Network callbacks send their results here: code 1 redraws the sign-in row after a list
     * refresh, and code 2 carries a SignInRewardBean after a submit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showTips((String) msg.obj);
                    break;
                case 1:
                    updateSignInWidget();
                    break;
                case 2:
                    requestInfo();
                    showAchieve((SignInRewardBean) msg.obj);
                    break;
            }
        }
    };

    /**
     * 穿山甲
     */
    private TTAdNative mTTAdNativeExpress;
    /**
     * Holds the most recently loaded banner ad so render() and the listeners act on the same
     * object.
     */
    private TTNativeExpressAd mTTAdExpress;

    @Override
    public IBaseXPresenter onBindPresenter() {
        // No presenter is used; the fragment calls SignInModel directly.
        return null;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_second;
    }

    @Override
    protected void initWidget(View rootView) {
        // The view may be set up again for the same fragment; EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTvCoinAmount = rootView.findViewById(R.id.tv_second_coin_amount);
        mTvSignDay = rootView.findViewById(R.id.tv_second_sign_day);
        RelativeLayout mRlSignIn1 = rootView.findViewById(R.id.rl_sign_in_1);
        RelativeLayout mRlSignIn2 = rootView.findViewById(R.id.rl_sign_in_2);
        RelativeLayout mRlSignIn3 = rootView.findViewById(R.id.rl_sign_in_3);
        RelativeLayout mRlSignIn4 = rootView.findViewById(R.id.rl_sign_in_4);
        RelativeLayout mRlSignIn5 = rootView.findViewById(R.id.rl_sign_in_5);
        RelativeLayout mRlSignIn6 = rootView.findViewById(R.id.rl_sign_in_6);
        RelativeLayout mRlSignIn7 = rootView.findViewById(R.id.rl_sign_in_7);
        mIvSignIn1 = rootView.findViewById(R.id.iv_sign_in_image_1);
        mIvSignIn2 = rootView.findViewById(R.id.iv_sign_in_image_2);
        mIvSignIn3 = rootView.findViewById(R.id.iv_sign_in_image_3);
        mIvSignIn4 = rootView.findViewById(R.id.iv_sign_in_image_4);
        mIvSignIn5 = rootView.findViewById(R.id.iv_sign_in_image_5);
        mIvSignIn6 = rootView.findViewById(R.id.iv_sign_in_image_6);
        mIvSignIn7 = rootView.findViewById(R.id.iv_sign_in_image_7);
        mTvSignIn1 = rootView.findViewById(R.id.tv_sign_in_signed_1);
        mTvSignIn2 = rootView.findViewById(R.id.tv_sign_in_signed_2);
        mTvSignIn3 = rootView.findViewById(R.id.tv_sign_in_signed_3);
        mTvSignIn4 = rootView.findViewById(R.id.tv_sign_in_signed_4);
        mTvSignIn5 = rootView.findViewById(R.id.tv_sign_in_signed_5);
        mTvSignIn6 = rootView.findViewById(R.id.tv_sign_in_signed_6);
        mTvSignIn7 = rootView.findViewById(R.id.tv_sign_in_signed_7);
        mTvSignInText1 = rootView.findViewById(R.id.tv_sign_in_text_1);
        mTvSignInText2 = rootView.findViewById(R.id.tv_sign_in_text_2);
        mTvSignInText3 = rootView.findViewById(R.id.tv_sign_in_text_3);
        mTvSignInText4 = rootView.findViewById(R.id.tv_sign_in_text_4);
        mTvSignInText5 = rootView.findViewById(R.id.tv_sign_in_text_5);
        mTvSignInText6 = rootView.findViewById(R.id.tv_sign_in_text_6);
        mTvSignInText7 = rootView.findViewById(R.id.tv_sign_in_text_7);
        TextView mTvSecondTaskVideo = rootView.findViewById(R.id.tv_second_task_1);
        TextView mTvSecondTaskInviteActivate = rootView.findViewById(R.id.tv_second_task_2);
        TextView mTvSecondTaskBalloon = rootView.findViewById(R.id.tv_second_task_3);
        TextView mTvSecondTaskQuestion = rootView.findViewById(R.id.tv_second_task_4);
        TextView mTvSecondTaskSport = rootView.findViewById(R.id.tv_second_task_5);
        mLlTaskVideo = rootView.findViewById(R.id.ll_task_video);
        mTvWithdraw = rootView.findViewById(R.id.tv_second_withdraw);
        mExpressContainer = rootView.findViewById(R.id.fl_pop_achieve_gold_container);
        mRlSignIn1.setOnClickListener(this);
        mRlSignIn2.setOnClickListener(this);
        mRlSignIn3.setOnClickListener(this);
        mRlSignIn4.setOnClickListener(this);
        mRlSignIn5.setOnClickListener(this);
        mRlSignIn6.setOnClickListener(this);
        mRlSignIn7.setOnClickListener(this);
        mTvSecondTaskVideo.setOnClickListener(this);
        mTvSecondTaskInviteActivate.setOnClickListener(this);
        mTvSecondTaskBalloon.setOnClickListener(this);
        mTvSecondTaskQuestion.setOnClickListener(this);
        mTvSecondTaskSport.setOnClickListener(this);
        mTvWithdraw.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTTAdNativeExpress = TTAdManagerHolder.get().createAdNative(getSelfActivity());
        // The stored money is divided by 10000 for display, so 25000 shows as "2.5".
        mTvCoinAmount.setText(AppUtil.user.getMoney() / 10000F + "");
        signInModel = new SignInModel();
        initAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is set up the model and the views are not there yet.
        if (isVisibleToUser && getView() != null) {
            // Each time the page becomes visible the list is fetched again, and that refresh can
            // lead to an automatic sign-in.
            requestInfo();
            // Switch id_22 decides whether the banner ad is loaded.
            if (MyApplication.getMyApplication().getSwitchBean().id_22 == 1) {
                loadExpressAd();
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_second_task_1:
                // Posts event 10019 for a subscriber outside this class to handle the video task.
                EventBus.getDefault().post(new BaseEvent(10019));
                break;
            case R.id.tv_second_task_2:
                Intents.inviteCodeActivity(getSelfActivity());
                break;
            case R.id.tv_second_task_3:
                Intents.balloonActivity(getSelfActivity());
                break;
            case R.id.tv_second_task_4:
                Intents.questionActivity(getSelfActivity());
                break;
            case R.id.tv_second_task_5:
                Intents.sportActivity(getSelfActivity());
                break;
            case R.id.tv_second_withdraw:
                Intents.withdrawSubmitActivity(getSelfActivity());
                break;
        }
    }

    /**
     * Runs on the main thread because it touches views; 10022 is posted from an OkHttp thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.code) {
            case 10016:
                // Event 10016 re-reads the user's money and shows it with the same divide by
                // 10000.
                mTvCoinAmount.setText(AppUtil.user.getMoney() / 10000F + "");
                break;
            case 10022:
                // Event 10022 applies the switch flags again, toggling the video row and reloading
                // the ad.
                initAd();
                break;
            case 10021:
                // Event 10021 rechecks whether the withdraw button should be shown.
                updateWithdraw();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateGold updateGold) {
        mTvCoinAmount.setText(AppUtil.user.getMoney() / 10000F + "");
    }

    /**
     * 初始化广告
     */
    private void initAd() {
        // Switch id_24 shows or hides the video task row; any value other than 1 hides it.
        if (MyApplication.getMyApplication().getSwitchBean().id_24 == 1) {
            mLlTaskVideo.setVisibility(View.VISIBLE);
        } else {
            mLlTaskVideo.setVisibility(View.GONE);
        }
        if (MyApplication.getMyApplication().getSwitchBean().id_22 == 1) {
            loadExpressAd();
        }

    }

    /**
     * 是否展示提现按钮
     */
    private void updateWithdraw() {
        // The button shows only when isExtract is exactly "0"; a null, empty or any other value
        // hides it.
        if (TextUtils.isEmpty(AppUtil.isExtract) || !AppUtil.isExtract.equals("0")) {
            mTvWithdraw.setVisibility(View.GONE);
        } else {
            mTvWithdraw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null message is replaced with fixed fallback text for the popup content.
     */
    private void showTips(String msg) {
        TipsPop tipsPop = new TipsPop(getSelfActivity());
        tipsPop.setTitle("系统消息");
        if (TextUtils.isEmpty(msg)) {
            tipsPop.setContent("服务器异常");
        } else {
            tipsPop.setContent(msg);
        }
    }

    private void updateSignInWidget() {
        // The count restarts at zero on each redraw; without this it would grow across refreshes.
        signDay = 0;
        // A day counts as signed only when isAgin is 1; every other value shows the unsigned icon
        // and the "N天" label.
        if (signInItems.get(0).isAgin == 1) {
            mIvSignIn1.setImageResource(R.mipmap.image_pocket_signed);
            mTvSignInText1.setText("已签");
            signDay++;
        } else {
            mIvSignIn1.setImageResource(R.mipmap.image_pocket);
            mTvSignInText1.setText("1天");
        }
        if (signInItems.get(1).isAgin == 1) {
            mIvSignIn2.setImageResource(R.mipmap.image_pocket_signed);
            mTvSignInText2.setText("已签");
            signDay++;
        } else {
            mIvSignIn2.setImageResource(R.mipmap.image_pocket);
            mTvSignInText2.setText("2天");
        }
        if (signInItems.get(2).isAgin == 1) {
            mIvSignIn3.setImageResource(R.mipmap.image_pocket_signed);
            mTvSignInText3.setText("已签");
            signDay++;
        } else {
            mIvSignIn3.setImageResource(R.mipmap.image_pocket);
            mTvSignInText3.setText("3天");
        }
        if (signInItems.get(3).isAgin == 1) {
            mIvSignIn4.setImageResource(R.mipmap.image_pocket_signed);
            mTvSignInText4.setText("已签");
            signDay++;
        } else {
            mIvSignIn4.setImageResource(R.mipmap.image_pocket);
            mTvSignInText4.setText("4天");
        }
        if (signInItems.get(4).isAgin == 1) {
            mIvSignIn5.setImageResource(R.mipmap.image_pocket_signed);
            mTvSignInText5.setText("已签");
            signDay++;
        } else {
            mIvSignIn5.setImageResource(R.mipmap.image_pocket);
            mTvSignInText5.setText("5天");
        }
        if (signInItems.get(5).isAgin == 1) {
            mIvSignIn6.setImageResource(R.mipmap.image_pocket_signed);
            mTvSignInText6.setText("已签");
            signDay++;
        } else {
            mIvSignIn6.setImageResource(R.mipmap.image_pocket);
            mTvSignInText6.setText("6天");
        }
        if (signInItems.get(6).isAgin == 1) {
            mIvSignIn7.setImageResource(R.mipmap.image_pocket_signed);
            mTvSignInText7.setText("已签");
            signDay++;
        } else {
            mIvSignIn7.setImageResource(R.mipmap.image_pocket);
            mTvSignInText7.setText("7天");
        }
        // The redraw always ends by updating the day count and trying the automatic sign-in.
        updateSignInSubmit();
    }

    private void updateSignInSubmit() {
        // All seven per-day labels are hidden on every redraw.
        mTvSignIn1.setVisibility(View.GONE);
        mTvSignIn2.setVisibility(View.GONE);
        mTvSignIn3.setVisibility(View.GONE);
        mTvSignIn4.setVisibility(View.GONE);
        mTvSignIn5.setVisibility(View.GONE);
        mTvSignIn6.setVisibility(View.GONE);
        mTvSignIn7.setVisibility(View.GONE);
        // Shows signDay as computed by the redraw, e.g. "3" when the first three days are signed.
        mTvSignDay.setText("" + signDay);

        signInSubmit();
    }

    /**
     * 自动签到下一个未签的日期
     */
    private void signInSubmit() {
        // Submits the first unsigned day, assuming signed days run from the start: with days 0 to
        // 2 signed, signDay is 3 and item 3's id is sent; with all seven signed, signDay equals
        // the size and nothing is sent.
        if (!isSign && signDay < signInItems.size()) {
            requestSubmit(signInItems.get(signDay).id + "");
        }
    }

    private void showAchieve(SignInRewardBean signInRewardBean) {
        // The reward is added to the local total before the dialog, so the dialog gets the new
        // total: 25000 plus 500 gives 25500, displayed as "2.55".
        AppUtil.user.setMoney(AppUtil.user.getMoney() + signInRewardBean.data.money);
        DialogHelper.getInstance().showFloatRedGold(getSelfActivity(), signInRewardBean.data.money, AppUtil.user.getMoney());
        mTvCoinAmount.setText(AppUtil.user.getMoney() / 10000F + "");
        // Posts 10012 so other subscribers can react to the changed coin total.
        EventBus.getDefault().post(new BaseEvent(10012));
    }

    /**
     * 加载广告
     */
    private void loadExpressAd() {
        // Clears the previous ad first so that a failed load leaves the container empty.
        mExpressContainer.removeAllViews();
        // The display width is read in pixels and turned into dp below; 1080 px at density 3.0
        // gives 360.
        WindowManager wm = (WindowManager) getSelfActivity().getSystemService(Context.WINDOW_SERVICE);
        // The ad width is set to the full screen width, in dp as the slot takes it. A height of 0
        // lets the ad SDK choose the height.
        float layoutWidth = wm.getDefaultDisplay().getWidth() / getResources().getDisplayMetrics().density;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_EXPRESS_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(layoutWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        // On error the container is cleared; on success the first ad is set up and rendered, and
        // it is added to the view only when rendering succeeds.
        mTTAdNativeExpress.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.d("load error : " + i + ", " + s);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d((ads == null ? 0 : ads.size()) + "  size");
                // A null or empty result leaves the container already cleared above.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only one ad is requested, so only the first entry is used.
                mTTAdExpress = ads.get(0);
                mTTAdExpress.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.d("广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.d("广告展示");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.d(msg + " code:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.d("渲染成功");
                        // Removing views before adding keeps a single ad view in the container
                        // even if rendering reports success more than once.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                    }
                });
                // The dislike callback is bound before render so it is in place once the ad shows.
                bindDislike(mTTAdExpress, mExpressContainer);
                mTTAdExpress.render();
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, final FrameLayout adContainer) {
        ad.setDislikeCallback(getSelfActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Picking a dislike reason removes the ad; cancelling leaves it shown.
                adContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Fetches the sign-in list; on success it stores the items and sends code 1 so the redraw runs
     * through the handler.
     */
    private void requestInfo() {
        signInModel.info(new CustomCallback() {
            @Override
            public void onSuccess(RequestCode requestCode, Call call, Response response, String jsonData) {
                SignInListBean signInListBean = SignInListBean.getBean(jsonData);
                // A resultCode other than "0", like an IO failure, is ignored, so signInItems
                // keeps its earlier value.
                if (signInListBean.resultCode.equals("0")) {
                    // Assigned inside the callback and read later by the handler's redraw.
                    signInItems = signInListBean.data.taskList;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(RequestCode requestCode, Call call, IOException ioException) {

            }
        });
    }

    private void requestSubmit(String id) {
        // Submits one day's id; on success the reward is sent to the handler as code 2, which
        // refreshes the list and shows the reward.
        signInModel.submit(id, new CustomCallback() {
            @Override
            public void onSuccess(RequestCode requestCode, Call call, Response response, String jsonData) {
                SignInRewardBean signInRewardBean = SignInRewardBean.getBean(jsonData);
                if (signInRewardBean.resultCode.equals("0")) {
                    // Set before the message is sent, so the list refresh that code 2 triggers
                    // reaches signInSubmit with isSign true and does not submit again.
                    isSign = true;
                    Message message = new Message();
                    message.what = 2;
                    message.obj = signInRewardBean;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(RequestCode requestCode, Call call, IOException ioException) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initWidget so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same rule as updateWithdraw, applied on every resume so a changed isExtract value shows
        // when the user returns to this page.
        if (TextUtils.isEmpty(AppUtil.isExtract) || !AppUtil.isExtract.equals("0")) {
            mTvWithdraw.setVisibility(View.GONE);
        } else {
            mTvWithdraw.setVisibility(View.VISIBLE);
        }
    }
}

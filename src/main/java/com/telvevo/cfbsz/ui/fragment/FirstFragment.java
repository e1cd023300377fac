/*
 * Drives the home screen: the user's balance, today's steps with derived distance, walking time
 * and BMI, a horizontal row of step-threshold cash rewards, invite, sign-in and trial mini-program
 * entries, a banner ad and two reward-video entries. Server calls run as RxJava subscriptions on
 * the io scheduler with results on the main thread; reward replies write the shared AppUtil.user
 * balance through setStepGold, which posts UpdateGold, and this fragment's own UpdateGold
 * subscriber turns that into label text. Cooldown labels come from mHandler, which re-sends one
 * message per second under codes 2 (step), 3 (money), 4 and 5 (videos), seeded from stored
 * next-claim times in setViews or from server replies. Feature visibility follows integer flags in
 * the application's SwitchBean, which initData copies into switchBean before the setters,
 * initListener and event handlers read it; EventBus events posted elsewhere re-run those checks.
 */
package com.telvevo.cfbsz.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.business.bean.AdConfigItemBean;
import com.telvevo.cfbsz.business.bean.RewardBean;
import com.telvevo.cfbsz.business.bean.SwitchBean;
import com.telvevo.cfbsz.business.model.MiniProgramModel;
import com.telvevo.cfbsz.business.pop.TipsPop;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.event.Gone2MiniEvent;
import com.telvevo.cfbsz.event.GoneInviteBtnEvent;
import com.telvevo.cfbsz.event.GoneVideoEvent;
import com.telvevo.cfbsz.event.IncreaseGold;
import com.telvevo.cfbsz.event.Step;
import com.telvevo.cfbsz.event.UpdateGold;
import com.telvevo.cfbsz.manager.NextMoneyTimeManager;
import com.telvevo.cfbsz.manager.NextStepTimeManager;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.DayStepRedGold;
import com.telvevo.cfbsz.model.InviteFriend;
import com.telvevo.cfbsz.model.NextMoneyTime;
import com.telvevo.cfbsz.model.NextStepTime;
import com.telvevo.cfbsz.model.StepRed;
import com.telvevo.cfbsz.model.TotalMoney;
import com.telvevo.cfbsz.model.TotalStep;
import com.telvevo.cfbsz.model.VideoStep;
import com.telvevo.cfbsz.pop.AchievePop;
import com.telvevo.cfbsz.ui.activity.BalloonActivity;
import com.telvevo.cfbsz.ui.activity.QuestionActivity;
import com.telvevo.cfbsz.ui.activity.SuggestActivity;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.LogUtil;
import com.telvevo.cfbsz.util.TimeUtil;
import com.telvevo.cfbsz.util.WXUtil;
import com.telvevo.cfbsz.utils.AdConfigUtils;
import com.telvevo.cfbsz.utils.CustomTimeUtils;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.utils.LogUtils;
import com.telvevo.cfbsz.utils.SPUtils;
import com.telvevo.cfbsz.utils.TextRuleUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;
import com.telvevo.cfbsz.utils.glide.GlideUtils;
import com.telvevo.cfbsz.widget.DialogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstFragment extends BaseFragment {

    /**
     * The three stepGold labels and mTvYue all show the same balance, the AppUtil.user money
     * divided by 10000, refreshed together by the UpdateGold and 10021 handlers.
     */
    private TextView userName,videoGoldTv,redGoldTv,videoRedTv,otherPerTv,stepGoldTv,stepGold1Tv,stepGold2Tv,stepGold3Tv,stepCountTv, stepSyncTv, questionTv, balloonTv, mTvYue;
    private LinearLayout stepGoldLl,videoGoldLl,videoRedLl,redGoldLl,mLlBMI;
    private ImageView headIv,suggestionIv, inviteFriend1wIv, inviteFriend21wIv, mIvTry, mIvMini;
    private RecyclerView inviteRv, dayStepRedGoldRv;
    private RelativeLayout inviteRl;
    private LinearLayout mLlTry, mLlMini ;

    /**
     * Last step count seen, from a Step event or raised locally by a video-step reward; the reward
     * row compares each cell's threshold against it to scale the cell and to allow a claim.
     */
    private int currentStepCount;
    private DayStepRedGoldAdapt dayStepRedGoldAdapt;
    private InviteFriendAdapt inviteFriendAdapt;
    /**
     * Passed by reference to DayStepRedGoldAdapt's constructor, so setStepRedList refills this
     * same list in place and notifies instead of handing the adapter a new one.
     */
    private List<StepRed> dayStepRedGolds = new ArrayList<>();
    private List<InviteFriend> inviteFriends = new ArrayList<>();

    /**
     * Index of the ticker entry on screen; it only grows and is taken modulo the array length
     * wherever it is read.
     */
    private int otherPerPos = 0;
    private String[] strings = new String[]{
            "一帆风树提现53","星星提现78.8",
            "谈了喜欢提现66","烤地瓜提现78.5",
            "西西提现87","清河~yeye提现72",
            "海阔天空提现76","幸福家庭提现68",
            "改变自己提现88.9","天山雪莲提现90",
            "独行者提现56","豪庭卓越提现77",
            "猜猜提现97","不完美的梦提现99",
            "ice提现88.8"};
    /**
     * Trial mini-program config from AdConfigUtils; null hides the trial entry, and its id is what
     * requestMiniProgramReward sends.
     */
    private AdConfigItemBean miniBean;
    /**
     * Feature flags copied in initData; each field is compared with 1 to decide whether a feature
     * shows or a listener is attached.
     */
    private SwitchBean switchBean;
    private TextView mTvDataStep;//里程
    private TextView mTvDataTime;//时长
    private TextView mTvDataBMI;//bmi指数
    private TextView mTvDataBMIStatus;//bmi状态 偏瘦，理想，偏胖，肥胖
    /**
     * Non-null from a trial tap until event 10023 cancels and clears it; that handler reads
     * non-null as "a trial was started".
     */
    private CountDownTimer tryGameCountDownTimer;
    /**
     * Set when the scroll target lay past the last attached cell, so the scroll listener makes a
     * second, aligning move once the row is idle.
     */
    private boolean shouldMove;
    /**
     * Adapter position of the first claimable reward cell, the target of both scroll passes.
     */
    private int showPosition;

    /**
     * Binds every view field; the visibility setters, initData, initListener and the event
     * handlers dereference these fields, so they need this to have run first.
     */
    @Override
    public void findViews() {
        // Registered here and unregistered in onDestroy. These handlers update views, so events
        // must not reach the fragment after it is destroyed. A view set up again for the same
        // fragment must not register twice, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBanner300Container = findView(R.id.banner_container);

        headIv = findView(R.id.iv_head_img);
        userName = findView(R.id.tv_name);
        otherPerTv = findView(R.id.tv_other_per_tip);
        questionTv = findView(R.id.tv_question);
        balloonTv = findView(R.id.tv_balloon);
        dayStepRedGoldRv = findView(R.id.rv_day_red_gold);
        inviteRv = findView(R.id.rv_invite);

        stepGoldLl = findView(R.id.ll_step_gold);
        videoGoldLl = findView(R.id.ll_video_step);
        videoRedLl = findView(R.id.ll_video_red);
        redGoldLl = findView(R.id.ll_red_gold);
        stepGoldTv = findView(R.id.tv_step_gold);
        videoGoldTv = findView(R.id.tv_video_step);
        videoRedTv = findView(R.id.tv_video_red);
        redGoldTv = findView(R.id.tv_red_gold);
        stepCountTv = findView(R.id.tv_step_count);
        stepSyncTv = findView(R.id.tv_step_sync);
        stepGold1Tv = findView(R.id.tv_step_gold_top);
        stepGold2Tv = findView(R.id.tv_step_gold_big);
        stepGold3Tv = findView(R.id.tv_step_gold_num);
        inviteFriend1wIv = findView(R.id.iv_invite_friend_1w);
        inviteFriend21wIv = findView(R.id.iv_invite_imm);
        suggestionIv = findView(R.id.iv_suggestion);

        inviteRl = findView(R.id.rl_invite);

        mIvMini = findView(R.id.iv_first_mini);
        mLlMini = findView(R.id.ll_first_mini);

        mLlTry = findView(R.id.ll_first_try);
        mIvTry = findView(R.id.iv_first_try);
        // mTvTry is declared near the end of the class but bound here; initAd writes the trial
        // title into it.
        mTvTry = findView(R.id.tv_first_try);

        mTvDataStep = findView(R.id.tv_data_step);
        mTvDataTime = findView(R.id.tv_data_time);
        mTvDataBMI = findView(R.id.tv_data_bmi);
        mTvDataBMIStatus = findView(R.id.tv_data_bmi_status);
        mLlBMI = findView(R.id.ll_data_bmi);
        // llSport and llMiddle stay locals because only their click listeners below use them.
        LinearLayout llSport = findView(R.id.ll_sport);
        mTvYue = findView(R.id.tv_step_count_yue);
        LinearLayout llMiddle = findView(R.id.ll_middle);


        mLlBMI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intents.personalDataActivity(getActivity());
            }
        });
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login opens only while the login flag is unset; once logged in, a tap on the
                // avatar does nothing.
                if (!SPUtils.getBoolean(getActivity(), SPUtils.IS_WEIXIN_LOGIN)){
                    Intents.loginActivity(getActivity());
                }
            }
        });

        llSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intents.sportActivity(getActivity());
            }
        });

        llMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBaseEvent in this class has no case for code 10008, so this post changes
                // nothing in this fragment.
                EventBus.getDefault().post(new BaseEvent(10008));
            }
        });

    }

    /**
     * Switch id_20 equal to 1 removes the daily mini-program entry outright; any other value shows
     * it and lets initMini apply the once-a-day rule, which may hide it again.
     */
    private void setSyncTv() {
        if(switchBean.id_20==1){
            mLlMini.setVisibility(View.GONE);
        }else{
            mLlMini.setVisibility(View.VISIBLE);
            initMini();
        }
    }

    /**
     * Decided by the global AppUtil.isgundong rather than the switch bean: 0 shows the invite row
     * and the first invite image, anything else removes the row and hides the image;
     * inviteFriend21wIv is not touched. At startup initData overrides this a few lines later with
     * the id_35 rule, and a GoneInviteBtnEvent applies this rule again.
     */
    private void setInviteTv() {
        if(AppUtil.isgundong==0){
            inviteRl.setVisibility(View.VISIBLE);
            inviteFriend1wIv.setVisibility(View.VISIBLE);
        }else{
            inviteRl.setVisibility(View.GONE);
            inviteFriend1wIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The video entries show only when switch id_24 is 1, as in initAd; otherwise they are made
     * invisible rather than gone, so the layout keeps its spacing.
     */
    private void setVideoTv() {
        if(switchBean.id_24==1){
            videoGoldLl.setVisibility(View.VISIBLE);
            videoRedLl.setVisibility(View.VISIBLE);
        }else{
            videoGoldLl.setVisibility(View.INVISIBLE);
            videoRedLl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each of these three subscribers re-applies one visibility rule, reading the switchBean field
     * set in initData, or AppUtil.isgundong for the invite row.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoneVideoEvent event) {
        setVideoTv();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoneInviteBtnEvent event) {
        setInviteTv();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Gone2MiniEvent event) {
        setSyncTv();
    }

    /**
     * Fills the header from AppUtil.user, starts the ticker animation and resumes the step and
     * money cooldowns from the stored next-claim times.
     */
    @Override
    public void setViews() {
        // The avatar image is loaded only after login; otherwise headIv is left as it is.
        if (SPUtils.getBoolean(getActivity(), SPUtils.IS_WEIXIN_LOGIN)){
            Glide.with(getActivity()).load(AppUtil.user.getUserLogo()).into(headIv);
        }
        userName.setText(AppUtil.user.getRealName());
        // Writes back the unchanged balance so that the UpdateGold it posts refreshes every
        // balance label.
        setStepGold(AppUtil.user.getMoney());
        // The ticker starts at otherPerPos; the modulo keeps the index inside the 15 entries.
        otherPerTv.setText(strings[otherPerPos % strings.length]);

        int left = otherPerTv.getLeft();
        int top = otherPerTv.getTop();
        // Moves the label 50 pixels upward over 2 seconds while the alpha animation fades it out,
        // both repeating without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(left, left, top, top - 50);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE); // 一直循环
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The pre-increment moves to the next entry on each repeat, so every 2-second
                // rise-and-fade shows a new line, wrapping to the first after the 15th.
                otherPerTv.setText(strings[++otherPerPos % strings.length]);
            }
        });
        //透明度的动画
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.0f);
        alphaAnimation.setDuration(2000);//设置动画的时间为2秒
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        // 组合一下动画
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        otherPerTv.startAnimation(animationSet);

        NextMoneyTime nextMoneyTime = NextMoneyTimeManager.getInstance().getNextMoneyTime();
        NextStepTime nextStepTime = NextStepTimeManager.getInstance().getNextStepTime();
        // Stored next times are compared with device time in seconds. Example: next date 1060 and
        // now 1000 give 60, so the label counts down from 60; a time already passed gives 0 or
        // less and the handler shows the claim text at once.
        long nowDate = System.currentTimeMillis() / 1000;
        if (nextMoneyTime != null) {
            int secondsLeft = (int) (nextMoneyTime.getNextDate() - nowDate);
            startMoneyCountdown(secondsLeft, 0);
        }
        if (nextStepTime != null) {
            int secondsLeft = (int) (nextStepTime.getNextDate() - nowDate);
            startStepCountdown(secondsLeft, 0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_first;
    }

    /**
     * switchBean must be read first: the three setters below, initAd, initListener and the event
     * handlers all dereference it.
     */
    @Override
    public void initData() {
        switchBean=MyApplication.getMyApplication().getSwitchBean();
        setInviteTv();
        setSyncTv();
        setVideoTv();

        // InviteFriendAdapt reads nothing from its items, so ten empty objects yield ten identical
        // cells that each open the share screen.
        for (int i = 0; i < 10; i++) {
            InviteFriend inviteFriend = new InviteFriend();
            inviteFriends.add(inviteFriend);
        }

        dayStepRedGoldAdapt = new DayStepRedGoldAdapt();
        dayStepRedGoldRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        dayStepRedGoldRv.setAdapter(dayStepRedGoldAdapt);
        inviteFriendAdapt = new InviteFriendAdapt();
        inviteRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        inviteRv.setAdapter(inviteFriendAdapt);

        // Asynchronous; the reward row fills when the reply arrives, after the adapter has been
        // attached above.
        getRedLists();

        // initAd, called at the end of this method, repeats this id_22 check; loadBanner300Ad
        // clears the container before each load, so the later banner replaces the earlier one.
        if(switchBean.id_22==1){
            loadBanner300Ad();
        }
        // id_35 sets all three invite views, overriding what setInviteTv chose above. This reads
        // the application's SwitchBean directly rather than the switchBean field filled a few
        // lines earlier.
        if(MyApplication.getMyApplication().getSwitchBean().id_35==1){
            inviteFriend1wIv.setVisibility(View.VISIBLE);
            inviteFriend21wIv.setVisibility(View.VISIBLE);
            inviteRl.setVisibility(View.VISIBLE);
        }else{
            inviteFriend1wIv.setVisibility(View.INVISIBLE);
            inviteFriend21wIv.setVisibility(View.INVISIBLE);
            inviteRl.setVisibility(View.GONE);
        }

        updateTzLogo();
        updateBMI();
        initAd();
    }

    /**
     * Two separate ad loaders: mTTAdNative serves reward videos in playVideo and
     * mTTAdNativeBanner300 serves the banner in loadBanner300Ad.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {//在此阶段可以创建NativeExpressAd
        super.onCreate(savedInstanceState);

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        mTTAdNative = ttAdManager.createAdNative(getActivity());

        mTTAdNativeBanner300 = ttAdManager.createAdNative(getActivity());
    }

    /**
     * Fetches today's step rewards; a null reply, null data or an empty list leaves the row as it
     * is, and errors are ignored.
     */
    private void getRedLists() {
        addSubscribe(ApiManager.getInstance().getRedList(Constants.GET_RED_LIST,0,0, AppUtil.getAskDeviceAndUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<DayStepRedGold>>() {
                    @Override
                    protected void onNextResp(BaseResponse<DayStepRedGold> response) {
                        if (response == null || response.data == null) {
                            return;
                        }
                        List<StepRed> stepAwardList = response.data.getStepAwardList();
                        if (stepAwardList == null || stepAwardList.isEmpty()) {
                            return;
                        }
                        setStepRedList(stepAwardList);
                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {

                    }
                }));
    }

    /**
     * Renders dayStepRedGolds as reward cells and handles claims. A cell's state comes from
     * isClick, where 1 means still claimable and any other value claimed, and from its step
     * threshold compared with currentStepCount.
     */
    private class DayStepRedGoldAdapt extends BaseQuickAdapter<StepRed, BaseViewHolder> {

        public DayStepRedGoldAdapt() {
            super(R.layout.item_day_step_redgold, dayStepRedGolds);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, StepRed item) {
            if (item == null) {
                return;
            }
            // The amount is shown as money divided by 10000: getMoney 5000 gives "领0.5元".
            holder.setText(R.id.tv_red_gold_tip, "领" + String.valueOf(item.getMoney() / 10000.0f) + "元");
            RelativeLayout relativeLayout =  holder.getView(R.id.rl_item_day_red);
            // Cells whose threshold is not reached yet shrink to 88 percent; reached ones reset to
            // full size, which matters because recycled views keep the scale they had before.
            if (currentStepCount < item.getStep()) {
                relativeLayout.setScaleX(0.88f);
                relativeLayout.setScaleY(0.88f);
                relativeLayout.setPivotY(relativeLayout.getY());
            } else {
                relativeLayout.setScaleX(1);
                relativeLayout.setScaleY(1);
            }
            // The paired setGone calls swap which of the step label and the claimed label shows,
            // and the background changes with them.
            if (item.getIsClick() == 1) {
                holder.setText(R.id.tv_red_gold_num, item.getStep() + "步");
                holder.setGone(R.id.tv_red_gold_num,true);
                holder.setGone(R.id.tv_red_gold_has,false);
                relativeLayout.setBackgroundResource(R.drawable.red_gold_day1);
            } else {
                holder.setGone(R.id.tv_red_gold_num, false);
                holder.setGone(R.id.tv_red_gold_has,true);
                relativeLayout.setBackgroundResource(R.drawable.red_gold_day2);
            }
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A claim goes to the server only for a claimable cell whose threshold is
                    // reached. On a reply with data the cell is marked claimed, the whole row
                    // redrawn, the balance set to the server's total and a dialog shows the cell's
                    // amount.
                    if (item.getIsClick() == 1) {
                        if (currentStepCount >= item.getStep()) {
                            addSubscribe(ApiManager.getInstance().getFloatRedGold(Constants.GET_STEP_LIST_RED_GOLD, 0, 0, AppUtil.getAskDeviceAndGainUserAndStepAward("", 2,item.getId()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new RxSubscriber<BaseResponse<TotalMoney>>() {
                                        @Override
                                        protected void onNextResp(BaseResponse<TotalMoney> response) {
                                            if (response == null || response.data == null) {
                                                return;
                                            }
                                            TotalMoney totalMoney = response.data;
                                            item.setIsClick(0);
                                            dayStepRedGoldAdapt.notifyDataSetChanged();
                                            setStepGold(totalMoney.getMoney());
                                            DialogHelper.getInstance().showFloatRedGold(getActivity(), item.getMoney(), totalMoney.getMoney());
                                        }

                                        @Override
                                        protected void onErrorResp(String msg, int code) {

                                        }
                                    }));
                        }
                    }
                    // These checks run right after the request is sent, before any reply, so
                    // isClick is still 1 for a claim in flight: a reached cell shows no popup, an
                    // unreached one shows the not-reached popup and a claimed one the
                    // already-claimed popup.
                    if(item.getIsClick()!=1){
                        new AchievePop(getActivity(),110,new RewardBean()).setContent("今日已领取");
                    }else{
                        if (currentStepCount < item.getStep()) {
                            new AchievePop(getActivity(),110,new RewardBean()).setContent("今日步数没达到");
                        }
                    }
                }
            });
        }

    }
    /**
     * Copies the new rewards into the list the adapter already holds, redraws, then scrolls to the
     * first claimable cell.
     */
    private void setStepRedList(List<StepRed> redLists) {
        if (dayStepRedGoldAdapt == null || redLists == null ) {
            return;
        }
        dayStepRedGolds.clear();
        dayStepRedGolds.addAll(redLists);
        dayStepRedGoldAdapt.notifyDataSetChanged();


        // 滚动位置
        for(int ii=0;ii<redLists.size();ii++){
            if(redLists.get(ii).getIsClick()==1){
                showPosition=ii;
                dayStepRedGoldRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dayStepRedGoldRv == null) {
                            return;
                        }
                        smoothMoveToPosition(dayStepRedGoldRv, showPosition);
                    }
                }, 0);
                break;
            }

        }
    }
    /**
     * Aligns the cell at position with the row's start edge. Example with cells 2 to 5 attached:
     * position 4 gives movePosition 2 and the row scrolls by that child's left edge; position 7
     * lies past 5, so smoothScrollToPosition brings it in and shouldMove asks the scroll listener
     * to call this again once idle; position 1 lies before 2 and goes straight to
     * smoothScrollToPosition.
     */
    private void smoothMoveToPosition(RecyclerView recyclerView, final int position) {
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            // Children are indexed from the first attached cell, not by adapter position, so the
            // offset is checked against the attached count before getChildAt.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int left = recyclerView.getChildAt(movePosition).getLeft();
                recyclerView.smoothScrollBy(left, 0);
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
            shouldMove = true;
        }
    }

    private class InviteFriendAdapt extends BaseQuickAdapter<InviteFriend, BaseViewHolder> {

        public InviteFriendAdapt() {
            super(R.layout.item_invite, inviteFriends);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, InviteFriend item) {
            // Each cell opens the share screen; no field of the item is read.
            RelativeLayout view = holder.getView(R.id.rl_invite_friend);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intents.shareActivity(getActivity());
                }
            });

        }

    }


    /**
     * Re-applies the switch-driven ad views and the trial entry; runs from initData and again on
     * event 10022.
     */
    private void initAd() {
        // Same rule as setVideoTv.
        if(switchBean.id_24==1){
            videoGoldLl.setVisibility(View.VISIBLE);
            videoRedLl.setVisibility(View.VISIBLE);
        }else{
            videoGoldLl.setVisibility(View.INVISIBLE);
            videoRedLl.setVisibility(View.INVISIBLE);
        }
        if(switchBean.id_22==1){
            loadBanner300Ad();
        }
        //小程序试玩


        miniBean = AdConfigUtils.getMiniProgram(getActivity());
        // A null config hides the trial entry; otherwise its image and title fill it. The same
        // miniBean is the target of the trial click and the source of the reward id.
        if (miniBean != null) {
            mLlTry.setVisibility(View.VISIBLE);
            GlideUtils.setNetBitmap(getActivity(), miniBean.advertisingImg, mIvTry);

            mTvTry.setText(miniBean.advertisingTitle);
        } else {
            mLlTry.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the click handlers; reads switchBean.id_30, so initData must have set switchBean
     * first.
     */
    @Override
    public void initListener() {

        // Second half of smoothMoveToPosition: when the target was past the last attached cell,
        // the first scroll only brings it into view, and this repeats the move once the row comes
        // to rest so it lines up with the start.
        dayStepRedGoldRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (shouldMove && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    shouldMove = false;
                    smoothMoveToPosition(dayStepRedGoldRv, showPosition);
                }
            }
        });

        stepSyncTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXUtil.wx2MiniProgram(getActivity());
            }
        });

        // With id_30 other than 1 no listener is attached here, so the balance label does nothing
        // on tap; the same flag decides whether event 10021 adds the withdraw prompt to it.
        if(switchBean.id_30==1){
            stepGold1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host sets getMoneyListener; until then a tap is ignored.
                if (getMoneyListener != null) {
                    getMoneyListener.onGetMoneyClick();
                }
            }
            });
        }

        suggestionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SuggestActivity.class);
            }
        });

        videoGoldLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text doubles as the ready flag: handler codes 4 and 5 write a
                // countdown into it and restore this exact text at zero, so a tap while counting
                // shows the not-reached toast.
                if ("视频步数".equals(videoGoldTv.getText().toString())) {
                    playVideo("视频步数", 1000, TYPE_VIDEO_STEP);
                } else {
                    Toast.makeText(getActivity(), "时间未达到", Toast.LENGTH_SHORT).show();
                }
            }
        });

        videoRedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("视频红包".equals(videoRedTv.getText().toString())) {
                    playVideo("视频红包", 1000, TYPE_VIDEO_RED);
                } else {
                    Toast.makeText(getActivity(), "时间未达到", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Claims floating steps. Both a success and an error reply carrying data store the next
        // claim time and restart the step cooldown from the server's betDate; only success posts
        // the new total as a Step and shows the dialog.
        stepGoldLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSubscribe(ApiManager.getInstance().getFloatStep(Constants.GET_FLOAT_STEP, 0, 0, AppUtil.getAskDeviceAndUser(""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<BaseResponse<TotalStep>>() {
                            @Override
                            protected void onNextResp(BaseResponse<TotalStep> response) {
                                if (response == null || response.data == null) {
                                    return;
                                }
                                TotalStep totalStep = response.data;

                                int step = totalStep.getStep();
                                // Posting Step feeds onMessageEvent(Step) in this class, which
                                // updates the count labels and the reward row.
                                EventBus.getDefault().post(new Step(step));
                                // 缓存下一次时间
                                saveNextTime(totalStep);
                                mHandler.removeMessages(2);
                                startStepCountdown(totalStep.getBetDate(),0);
                                DialogHelper.getInstance().showFloatStepGet(getActivity(), 1000, step);
                            }

                            @Override
                            protected void onErrorNextResp(BaseResponse<TotalStep> response) {
                                if (response == null || response.data == null) {
                                    return;
                                }
                                TotalStep totalStep = response.data;
                                // 缓存下一次时间
                                saveNextTime(totalStep);
                                mHandler.removeMessages(2);
                                startStepCountdown(totalStep.getBetDate(),0);
                                Toast.makeText(getActivity(), "时间未达到", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onErrorResp(String msg, int code) {
                            }

                            // Stores server now plus betDate, e.g. nowDate 1000 and betDate 300
                            // store 1300; setViews later subtracts device time in seconds from it
                            // to resume the countdown.
                            private void saveNextTime(TotalStep totalStep) {
                                long nowDate = totalStep.getNowDate();
                                long betDate = totalStep.getBetDate();
                                long nextDate = betDate + nowDate;
                                NextStepTime nextStepTime = new NextStepTime();
                                nextStepTime.setNextDate(nextDate);
                                nextStepTime.setUserId(AppUtil.getUserId());
                                NextStepTimeManager.getInstance().saveNextStepTime(nextStepTime);
                            }
                        }));
            }
        });

        // Same pattern on handler code 3 for the money cooldown, except that success also sets the
        // balance from the server's total.
        redGoldLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSubscribe(ApiManager.getInstance().getFloatRedGold(Constants.GET_FLOAT_RED_GOLD, 0, 0, AppUtil.getAskDeviceAndGainUser("", 2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<BaseResponse<TotalMoney>>() {
                            @Override
                            protected void onNextResp(BaseResponse<TotalMoney> response) {
                                if (response == null || response.data == null) {
                                    return;
                                }
                                TotalMoney totalMoney = response.data;
                                // 缓存下一次时间
                                saveNextTime(totalMoney);
                                setStepGold(totalMoney.getMoney());
                                mHandler.removeMessages(3);
                                startMoneyCountdown(totalMoney.getBetDate(),0);
                                DialogHelper.getInstance().showFloatRedGold(getActivity(), 2000, totalMoney.getMoney());

                            }

                            @Override
                            protected void onErrorNextResp(BaseResponse<TotalMoney> response) {
                                if (response == null || response.data == null) {
                                    return;
                                }
                                TotalMoney totalMoney = response.data;
                                // 缓存下一次时间
                                saveNextTime(totalMoney);
                                mHandler.removeMessages(3);
                                startMoneyCountdown(totalMoney.getBetDate(),0);
                                Toast.makeText(getActivity(), "时间未达到", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onErrorResp(String msg, int code) {
                            }

                            // Same sum as the step version, nowDate plus betDate, read back by
                            // setViews.
                            private void saveNextTime(TotalMoney totalMoney) {
                                long nowDate = totalMoney.getNowDate();
                                long betDate = totalMoney.getBetDate();
                                long nextDate = nowDate + betDate;
                                NextMoneyTime nextMoneyTime = new NextMoneyTime();
                                nextMoneyTime.setNextDate(nextDate);
                                nextMoneyTime.setUserId(AppUtil.getUserId());
                                NextMoneyTimeManager.getInstance().saveNextMoneyTime(nextMoneyTime);
                            }
                        }));
            }
        });

        questionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(QuestionActivity.class);
            }
        });

        balloonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BalloonActivity.class);
            }
        });

        inviteFriend1wIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intents.shareActivity(getActivity());
            }
        });
        inviteFriend21wIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intents.shareActivity(getActivity());
            }
        });

        // Records today's date and the signed flag before leaving, so initMini keeps the entry
        // hidden for the rest of the day.
        mLlMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlMini.setVisibility(View.GONE);
                SPUtils.putString(getActivity(), SPUtils.MINI_DAY, CustomTimeUtils.getTime());
                SPUtils.putBoolean(getActivity(), SPUtils.MINI_SIGNED, true);
                WXUtil.wx2MiniProgram(getActivity());
            }
        });

        // Opens the trial with miniBean and starts the 30-second timer; whether a reward follows
        // is decided when event 10023 arrives.
        mLlTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXUtil.wx2MiniProgramTry(getActivity(), miniBean);
                tryGameCountDown();
            }
        });
    }

    /**
     * Once-per-day rule. A stored day equal to today keeps the entry hidden if it was already
     * tapped. Any other stored day, for example yesterday's, resets the signed flag and shows the
     * entry again.
     */
    private void initMini() {
        String miniDay = SPUtils.getString(getActivity(), SPUtils.MINI_DAY);
        if (CustomTimeUtils.IsToday(miniDay)) {
            boolean miniSigned = SPUtils.getBoolean(getActivity(), SPUtils.MINI_SIGNED);
            if (miniSigned) {
                mLlMini.setVisibility(View.GONE);
            } else {
                mLlMini.setVisibility(View.VISIBLE);
            }
        } else {
            SPUtils.putBoolean(getActivity(), SPUtils.MINI_SIGNED, false);
            mLlMini.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Host callback for the balance label; only the id_30 click handler invokes it.
     */
    private GetMoneyListener getMoneyListener;

    public void setGetMoneyListener(GetMoneyListener getMoneyListener) {
        this.getMoneyListener = getMoneyListener;
    }

    public interface GetMoneyListener {
        void onGetMoneyClick();
    }

    /**
     * Runs on the main thread: 10022 is posted from an OkHttp thread, and every case touches views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent baseEvent) {
        switch (baseEvent.code) {
            // Balance labels show AppUtil.user money divided by 10000, e.g. 12345 gives 1.2345.
            // The withdraw suffix here follows switch id_30, while the UpdateGold handler follows
            // AppUtil.isExtract, so the two paths can leave different text.
            case 10021://收益更新
                if(switchBean.id_30==1){
                    stepGold1Tv.setText(String.valueOf(AppUtil.user.getMoney() / 10000.0f) + "元，去提现");
                }else{
                    stepGold1Tv.setText(String.valueOf(AppUtil.user.getMoney() / 10000.0f) + "元");
                }
                stepGold2Tv.setText("" + String.valueOf(AppUtil.user.getMoney() / 10000.0f));
                mTvYue.setText("≈"+ TextRuleUtils.bigNumber2(AppUtil.user.getMoney() / 10000.0f)+"元");
                stepGold3Tv.setText("" + String.valueOf(AppUtil.user.getMoney() / 10000.0f));
                break;
            case 10020://旗开得胜logo更新
                updateTzLogo();
                break;
            // Re-reads the stored weight and height.
            case 10025:
                updateBMI();
                break;
            case 10022://广告更新
                initAd();
                break;
            // Same as tapping the video-step entry, including the ready check on the label text.
            case 10019:
                if ("视频步数".equals(videoGoldTv.getText().toString())) {
                    playVideo("视频步数", 1000, TYPE_VIDEO_STEP);
                } else {
                    Toast.makeText(getActivity(), "时间未达到", Toast.LENGTH_SHORT).show();
                }
                break;
            // Trial outcome. A non-null timer means a trial was started; if it has not finished,
            // the under-30-seconds tip shows, and the timer is cancelled either way. A finished
            // timer set isMiniProgramShow, which is cleared before the single reward request, so a
            // repeated 10023 does not reward twice. Example: back after 10 s gives the tip and no
            // reward; back after 40 s gives no tip and a reward.
            case 10023:
                if (tryGameCountDownTimer != null) {
                    if (!isMiniProgramShow){
                        TipsPop tipsPop = new TipsPop(getActivity());
                        tipsPop.setTitle("系统提示");
                        tipsPop.setContent("你的试玩时间未满30秒，不能获得奖励");
                    }
                    tryGameCountDownTimer.cancel();
                    tryGameCountDownTimer = null;
                }
                if (isMiniProgramShow){
                    isMiniProgramShow = false;
                    requestMiniProgramReward(miniBean.id);
                }
                break;
        }
    }

    /**
     * Set by the trial timer's onFinish and consumed by event 10023.
     */
    private boolean isMiniProgramShow;

    /**
     * Computes BMI from stored strings such as "70kg" and "175cm": the units are stripped and BMI
     * is kilograms over metres squared, here about 22.86, shown as 理想. Bands start at 18.5, 24 and
     * 28. A missing value shows 查询 and leaves the status text unchanged; text that is not a number
     * after stripping makes parseDouble throw NumberFormatException.
     */
    private void updateBMI() {
        String weight = SPUtils.getString(getActivity(),SPUtils.PERSONAL_WEIGHT);
        String height = SPUtils.getString(getActivity(),SPUtils.PERSONAL_HEIGHT);
        if (TextUtils.isEmpty(weight)||TextUtils.isEmpty(height)){
            mTvDataBMI.setText("查询");
        }else {
            double weightData = Double.parseDouble(weight.replace("kg", ""));
            double heightData = Double.parseDouble(height.replace("cm", ""));
            // Evaluated left to right: 175 / 100 = 1.75, times 175 = 306.25, divided by 100 =
            // 3.0625, which equals 1.75 squared.
            double bmiData = weightData / (heightData / 100 * heightData / 100);

            mTvDataBMI.setText(TextRuleUtils.bigNumber2(bmiData));
            if (bmiData >= 28) {
                mTvDataBMIStatus.setText("肥胖");
                mTvDataBMIStatus.setTextColor(getResources().getColor(R.color.bmi_4));
            } else if (bmiData >= 24) {
                mTvDataBMIStatus.setText("偏胖");
                mTvDataBMIStatus.setTextColor(getResources().getColor(R.color.bmi_3));
            } else if (bmiData >= 18.5) {
                mTvDataBMIStatus.setText("理想");
                mTvDataBMIStatus.setTextColor(getResources().getColor(R.color.bmi_2));
            } else {
                mTvDataBMIStatus.setText("偏瘦");
                mTvDataBMIStatus.setTextColor(getResources().getColor(R.color.bmi_1));
            }
        }


    }

    /**
     * Thirty seconds with unused one-second ticks; only onFinish matters, marking the trial as
     * long enough for a reward.
     */
    private void tryGameCountDown() {

        tryGameCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isMiniProgramShow = true;

            }
        }.start();
    }

    /**
     * Asks the server for the trial reward; only resultCode "0" counts, and a network failure does
     * nothing.
     */
    private void requestMiniProgramReward(String id) {

        new MiniProgramModel().reward(id, new CustomCallback() {

            @Override
            public void onSuccess(RequestCode requestCode, Call call, Response response, final String bodyStr) {
                final RewardBean bean = RewardBean.getBean(bodyStr);
                if (bean.resultCode.equals("0")) {
                    // setStepGold here only posts events, and the UpdateGold subscriber is MAIN
                    // mode, so EventBus delivers it on the main thread; the dialog is shown
                    // directly and so goes through runOnUiThread.
                    EventBus.getDefault().post(new BaseEvent(10024));
                    setStepGold(bean.data.totalMoney);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.getInstance().showFloatRedGold(getActivity(), bean.data.money, bean.data.totalMoney);
                        }
                    });
                }
            }

            @Override
            public void onFailure(RequestCode requestCode, Call call, IOException e) {
            }
        });
    }

    /**
     * Loads AppUtil.tzLogo into the daily mini-program entry icon; event 10020 runs it again.
     */
    private void updateTzLogo() {
        GlideUtils.setNetBitmap(getActivity(), AppUtil.tzLogo, mIvMini);
    }

    /**
     * Selectors for playVideo only. They share the numbers 2 and 3 with the step and money handler
     * codes, but onRewardVerify turns them into chains 4 and 5.
     */
    private static final int TYPE_VIDEO_STEP = 2;
    private static final int TYPE_VIDEO_RED = 3;

    /**
     * Starts the step cooldown chain on message code 2. The time argument is the number of seconds
     * left, and delayMillis is the delay in milliseconds before the first tick. Call
     * mHandler.removeMessages(2) first when restarting, or two chains will tick and overwrite the
     * same label.
     */
    private void startStepCountdown(int time, int delayMillis) {
        Message message = Message.obtain();
        message.what = 2;
        message.arg1 = time;
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * type is the handler code: 4 drives the video-step label, 5 the video-red label.
     */
    private void startVideoStepCountdown(int time, int delayMillis, int type) {
        Message message = Message.obtain();
        message.what = type;
        message.arg1 = time;
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Money cooldown on code 3; a restart needs removeMessages(3) first, as the red-gold click
     * handler does.
     */
    private void startMoneyCountdown(int time, int delayMillis) {
        Message message = Message.obtain();
        message.what = 3;
        message.arg1 = time;
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Each message carries remaining seconds in arg1. A positive value is shown, decremented and
     * re-sent after TIME_INTERVAL_REFRESH_1000; zero or less restores the claim text and ends the
     * chain. Example: arg1 3 shows the times for 3, 2 and 1 seconds over successive sends, then
     * the claim text. The no-argument constructor binds it to the Looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            int showTime = msg.arg1;
            switch (what) {
                case 3:
                    if (showTime <= 0) {
                        redGoldTv.setText("领红包");
                    } else {
                        redGoldTv.setText(TimeUtil.secToTime(showTime));
                        showTime--;
                        startMoneyCountdown(showTime,Constants.TIME_INTERVAL_REFRESH_1000);
                    }
                    break;
                case 2:
                    if (showTime <= 0) {
                        stepGoldTv.setText("步数金币");
                    } else {
                        stepGoldTv.setText(TimeUtil.secToTime(showTime));
                        showTime--;
                        startStepCountdown(showTime,Constants.TIME_INTERVAL_REFRESH_1000);
                    }
                    break;
                case 4:
                case 5:
                    if (showTime <= 0) {
                        if (what == 4) {
                            videoGoldTv.setText("视频步数");
                        } else {
                            videoRedTv.setText("视频红包");
                        }
                    } else {
                        if (what == 4) {
                            videoGoldTv.setText(TimeUtil.secToTime(showTime));
                        } else {
                            videoRedTv.setText(TimeUtil.secToTime(showTime));
                        }
                        showTime--;
                        startVideoStepCountdown(showTime,Constants.TIME_INTERVAL_REFRESH_1000,what);
                    }
                    break;
            }
        }
    };


    /**
     * Stops the step and money chains so they no longer write to this view's labels; the video
     * chains 4 and 5 keep running until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
    }

    /**
     * Holds the banner; loadBanner300Ad, its render callback and the dislike callback replace or
     * clear its children.
     */
    private FrameLayout mBanner300Container;
    /**
     * Loader for reward videos, used by playVideo.
     */
    protected TTAdNative mTTAdNative;
    protected TTAdNative mTTAdNativeBanner300;
    /**
     * Most recently loaded banner ad, kept as a field while it renders.
     */
    private TTNativeExpressAd mTTAdBanner300;


    /**
     * Steps arrive from other senders and from this class's own step and video-step replies.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Step step) {
        LogUtil.e(currentStepCount+" currentStepCount");
        // Stored before the notifications below, so the rebinding they trigger sizes and gates
        // cells with the new count.
        currentStepCount = step.getStepCount();
        stepCountTv.setText("今日步数" + step.getStepCount() + "步");
        // Distance counts half a metre per step: 8000 steps give 8000 / 2 / 1000 = 4 kilometres
        // before formatting.
        mTvDataStep.setText(TextRuleUtils.bigNumber2(step.getStepCount()/2f/1000f) +"公里");
        mTvDataTime.setText(getTime(step.getStepCount()));
        if (dayStepRedGoldAdapt != null) {
            List<StepRed> data = dayStepRedGoldAdapt.getData();
            // Refreshes cells from the start until the first threshold above the count. Cells
            // after it are not refreshed even if their own threshold is lower, so this reaches
            // every passed threshold only when the list is in ascending step order.
            for (int ii = 0; ii < data.size(); ii++) {
                if (data.get(ii).getStep() > step.getStepCount()) {
                    break;
                }
                LogUtil.e(ii+" iicurrentStepCount");
                dayStepRedGoldAdapt.notifyItemChanged(ii);
            }
        }
    }

    // 按每秒2步估算时长
    private String getTime(int step){
        // Example: 9000 steps are 4500 seconds, so hour 1 and min 15 give 1小时15分钟; 600 steps give
        // 0小时05分钟 through the zero padding. Hours wrap at 24, so 172800 steps show 0小时00分钟.
        StringBuilder builder = new StringBuilder();
        int hour = (step / 2 / 60 / 60)%24;
        int min = (step / 2 / 60)%60;
        builder.append(hour).append("小时");
        if (min < 10) {
            builder.append("0").append(min).append("分钟");
        } else {
            builder.append(min).append("分钟");
        }
        return builder.toString();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateGold event) {
        // isExtract equal to "0" adds the withdraw prompt; any other value, null or empty shows
        // the bare amount.
        if(!TextUtils.isEmpty(AppUtil.isExtract)){
            if(AppUtil.isExtract.equals("0")){
                stepGold1Tv.setText(String.valueOf(AppUtil.user.getMoney() / 10000.0f) + "元，去提现");
            }else{
                stepGold1Tv.setText(String.valueOf(AppUtil.user.getMoney() / 10000.0f) + "元");
            }
        }else{
            stepGold1Tv.setText(String.valueOf(AppUtil.user.getMoney() / 10000.0f) + "元");
        }

        stepGold2Tv.setText("" + String.valueOf(AppUtil.user.getMoney() / 10000.0f));
        mTvYue.setText("≈"+ TextRuleUtils.bigNumber2(AppUtil.user.getMoney() / 10000.0f)+"元");
        stepGold3Tv.setText("" + String.valueOf(AppUtil.user.getMoney() / 10000.0f));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IncreaseGold increaseGold) {
        // Adds the increment to the current balance, e.g. 10000 plus 500 becomes 10500, then
        // refreshes the labels through setStepGold.
        long money = AppUtil.user.getMoney();
        setStepGold(money + increaseGold.getIncreaseGold());
    }

    /**
     * Writes the shared AppUtil.user balance and posts UpdateGold, whose subscriber in this class
     * redraws the labels. Called from network replies and from setViews with the unchanged value.
     */
    private void setStepGold(long money) {
        AppUtil.user.setMoney(money);
        EventBus.getDefault().post(new UpdateGold());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The video countdown chains end with the fragment.
        mHandler.removeMessages(4);
        mHandler.removeMessages(5);
    }


    /**
     * Reward for the video-step entry; selected is 1000 from onRewardVerify.
     */
    private void getVideoStep(int selected) {
        addSubscribe(ApiManager.getInstance().videoRewardStep(Constants.GET_25_VIDEO_REWARD,0,0 ,AppUtil.getAskDeviceAndStatAdvertising("",selected))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<VideoStep>>() {
                    @Override
                    protected void onNextResp(BaseResponse<VideoStep> response) {
                        if (response == null || response.data == null) {
                            return;
                        }
                        VideoStep videoStep = response.data;
                        // The server's gain is added to the local count and posted as a Step, e.g.
                        // 5000 plus 1000 gives 6000, which redraws the labels and the reward row.
                        currentStepCount = currentStepCount + videoStep.getStep();
                        EventBus.getDefault().post(new Step(currentStepCount));
                        DialogHelper.getInstance().showFloatStepGet(getActivity(), videoStep.getStep(), currentStepCount, true);
                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {
                    }
                }));
    }

    private void getVideoRed() {
        addSubscribe(ApiManager.getInstance().getFloatRedGold(Constants.GET_VIDEO_RED_GOLD_54, 0, 0, AppUtil.getAskDeviceAndGainUser("", 7))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<TotalMoney>>() {
                    @Override
                    protected void onNextResp(BaseResponse<TotalMoney> response) {
                        if (response == null || response.data == null) {
                            return;
                        }
                        TotalMoney videoRed = response.data;
                        // The gain is the server total minus the balance before setStepGold
                        // overwrites it, so this line must come first: 52000 against 50000 gives
                        // 2000 for the dialog.
                        long lastMoney = videoRed.getMoney() - AppUtil.user.getMoney();
                        setStepGold(videoRed.getMoney());
                        DialogHelper.getInstance().showFloatRedGold(getActivity(), (int) lastMoney, videoRed.getMoney(), true);
                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {
                    }
                }));
    }

    private void getFriendLists() {
        addSubscribe(ApiManager.getInstance().getFriendList(Constants.GET_10_GET_FRIENDS,0,0, AppUtil.getAskDeviceAndUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<Object>>() {
                    @Override
                    protected void onNextResp(BaseResponse<Object> response) {
                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {
                    }
                }));
    }

    /**
     * Requests one banner sized to the screen width and shows it once rendered. Clearing the
     * container first means a reload never stacks a second banner.
     */
    private void loadBanner300Ad() {
        mBanner300Container.removeAllViews();
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        // The banner is requested at full screen width, in dp as the ad slot takes it.
        float expressViewWidth = wm.getDefaultDisplay().getWidth() / getResources().getDisplayMetrics().density;

        // With a 1080-pixel screen at density 3.0 the width passed is 360 dp; the height passed is
        // 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("935068247")
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模版广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        //在获取到广告后展示

        mTTAdNativeBanner300.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                // A failed load leaves the container empty.
                mBanner300Container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d(ads.size()+"  size");
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Only the first ad is used; the interaction listener and the dislike callback are
                // attached before render is called.
                mTTAdBanner300 = ads.get(0);
                mTTAdBanner300.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                        LogUtils.d(msg+" code:"+code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.d("渲染成功");
                        // The rendered view replaces whatever the container held.
                        mBanner300Container.removeAllViews();
                        mBanner300Container.addView(view);
                    }
                });
                //dislike设置
                bindDislike(mTTAdBanner300, mBanner300Container);
                //调用render开始渲染广告
                mTTAdBanner300.render();
            }
        });
    }

    /**
     * Choosing any dislike reason removes the banner from the container; cancelling keeps it.
     */
    private void bindDislike(TTNativeExpressAd ad,FrameLayout frameLayout) {
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                frameLayout.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private TextView mTvTry;
    /**
     * Latest loaded reward video, replaced on each playVideo call.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Loads a fresh reward video on each call and shows it as soon as it loads; a load error shows
     * nothing to the user. rewardName and rewardAmount go into the ad slot, while type picks which
     * reward is requested after verification.
     */
    private void playVideo(String rewardName, int rewardAmount, final int type) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId("935068645").setSupportDeepLink(true).setImageAcceptedSize(640, 320).setRewardName(rewardName)  // 奖励的名称
                .setRewardAmount(rewardAmount)   // 奖励的数量
                .setUserID("" + AppUtil.getUserId())//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        // A playback error shows the no-ad popup.
                        new AchievePop(getActivity(), 110, new RewardBean()).setContent("暂无广告");
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        // Grants the reward and starts a cooldown of AppUtil.endTime seconds on
                        // chain 4 or 5; the label text changes with it, so the entry refuses taps
                        // until the chain reaches zero.
                        if (type == TYPE_VIDEO_STEP) {//视频步数
                            getVideoStep(1000);
                            startVideoStepCountdown(AppUtil.endTime,0,4);
                        } else if (type == TYPE_VIDEO_RED) {
                            getVideoRed();
                            startVideoStepCountdown(AppUtil.endTime,0,5);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                mttRewardVideoAd.showRewardVideoAd(getActivity());
            }

            @Override
            public void onRewardVideoCached() {
                // The video was already shown when it loaded.
            }
        });
    }
}

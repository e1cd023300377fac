/*
 * Lists jobs from the presenter, tracks the one now running with a countdown, and lets a finished
 * job be claimed through a reward popup, either plainly or doubled after a rewarded video.
 * Presenter callbacks for messages, list loads and reward claims do not touch views; they post
 * Message objects to the handler, which does the view work. Step events from EventBus keep the
 * day's step count, which the walking-type popup shows. The current job, its type and the doubling
 * flag are shared between the click listener, the popup, the ad callbacks and the handler. When a
 * countdown finishes, the list is requested again, so the screen picks up the finished state.
 */
package com.telvevo.cfbsz.business.ui.fragment;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.business.adapter.WorkingAdapter;
import com.telvevo.cfbsz.business.base.BaseFragment;
import com.telvevo.cfbsz.business.bean.RewardBean;
import com.telvevo.cfbsz.business.bean.WorkingItemBean;
import com.telvevo.cfbsz.business.contract.WorkingContract;
import com.telvevo.cfbsz.business.pop.TipsPop;
import com.telvevo.cfbsz.business.presenter.WorkingPresenter;
import com.telvevo.cfbsz.event.Step;
import com.telvevo.cfbsz.pop.WorkingPop;
import com.telvevo.cfbsz.util.LogUtil;
import com.telvevo.cfbsz.utils.LogUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;
import com.telvevo.cfbsz.view.LineProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkingFragment extends BaseFragment<WorkingContract.WorkingPtr> implements WorkingContract.WorkingUI{
    private ImageView mIvImage;
    private TextView mTvType;
    private TextView mTvTime;
    private LineProgressBar mLpb;
    /**
     * Built over mData, so that list and the adapter's data are the same object until replaceData
     * swaps the contents.
     */
    private WorkingAdapter workingAdapter;
    private TTAdNative mTTAdNativeReward;
    /**
     * Holds the most recently loaded reward video; each tap on the popup button loads and shows a
     * new one.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private List<WorkingItemBean> mData = new ArrayList<>();
    /**
     * Kept so the handler can mark the popup as doubled after a verified claim; it is null until
     * showRewardPop runs with type 1 or 2.
     */
    private WorkingPop workingPop;
    /**
     * At most one countdown runs; a new one cancels the old one, and onDestroy cancels the last.
     */
    private CountDownTimer workTimer;

    private int workCountDown;//工作倒计时

    /**
     * Either the first list item with betTime >= 0 or the bean from onWorkSuccess; null means no
     * job is running and the screen shows idle.
     */
    private WorkingItemBean currentBean;//当前工作
    /**
     * Only 1 and 2 open a reward popup; any other value makes showRewardPop do nothing.
     */
    private int currentType;//当前工作类型
    private boolean isCanWork;//是否可以工作

    private boolean isDouble;//是否翻倍收益
    /**
     * Stays 0 until the first Step event arrives.
     */
    private int currentStepCount;//当前当天步数

    /**
     * Message codes: 0 carries a String for the tips popup, 1 an ArrayList for the job list, and 2
     * marks a completed reward claim; other codes are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    showTipsPop((String) msg.obj);
                    break;
                case 1:
                    updateList((ArrayList<WorkingItemBean>) msg.obj);
                    break;
                case 2:
                    // isDouble is set only when the reward video was verified; it is cleared
                    // after use so a later plain claim is not shown as doubled.
                    if (isDouble){
                        workingPop.setDouble();
                        isDouble=false;
                    }
                    // Posted after every successful claim, doubled or plain, so other EventBus
                    // subscribers can react to it.
                    EventBus.getDefault().post(new BaseEvent(10011));
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.fragment_working;
    }

    @Override
    protected void initWidget(View view) {
        // Registered here and unregistered in onDestroy, so step events reach this fragment for
        // its whole lifetime; a view set up again for the same fragment must not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //返回
        RelativeLayout rlBack = view.findViewById(R.id.rl_back);

        mIvImage = view.findViewById(R.id.iv_working_image);
        mTvType = view.findViewById(R.id.tv_working_type);
        mTvTime = view.findViewById(R.id.tv_working_time);
        mLpb = view.findViewById(R.id.lpb_working);
        //职业列表
        RecyclerView rvWorking = view.findViewById(R.id.rv_working);
        rvWorking.setLayoutManager(new LinearLayoutManager(getSelfActivity(), RecyclerView.VERTICAL, false));
        workingAdapter = new WorkingAdapter(R.layout.item_list_working, mData);
        rvWorking.setAdapter(workingAdapter);

        //返回
        rlBack.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        workingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.tv_item_working_do){
                    // With no running job, the tapped row's job is started.
                    if (currentBean==null){
                        getPresenter().work(workingAdapter.getData().get(position).id);
                    }else if (currentBean.betTime==-1){
                        getPresenter().work(currentBean.id);
                    }else if (currentBean.betTime-currentBean.jobTime>=0){
                        showRewardPop();
                    }else {
                        Toast toast = Toast.makeText(getSelfActivity(),"正在工作哦~",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        // Must be created before any reward video request, since showRewardVideo loads through it.
        mTTAdNativeReward = TTAdManagerHolder.get().createAdNative(getSelfActivity());

        //获取职业信息
        getPresenter().init();

    }

    @Override
    protected void widgetClick(View v) {
        if (v.getId() == R.id.rl_back) {
            getSelfActivity().finish();
        }
    }

    //步数监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Step step) {
        //获取当前步数
        LogUtil.e(currentStepCount+" currentStepCount");
        // The log prints the previous count, since it runs before the field is overwritten.
        currentStepCount=step.getStepCount();
    }

    @Override
    public WorkingContract.WorkingPtr onBindPresenter() {
        return new WorkingPresenter(this);
    }

    @Override
    public void showMessage(String errMsg) {
        // Runs the tips popup through the handler rather than directly from the presenter
        // callback.
        Message msg = new Message();
        msg.what=0;
        msg.obj = errMsg;
        handler.sendMessage(msg);
    }

    private void showTipsPop(String message){
        TipsPop tipsPop = new TipsPop(getSelfActivity());
        tipsPop.setTitle("系统消息");
        tipsPop.setContent(message);
    }

    @Override
    public void onInitSuccess(ArrayList<WorkingItemBean> list) {
        Message msg = new Message();
        msg.what=1;
        msg.obj = list;
        handler.sendMessage(msg);
    }

    /**
     * updateBigImage runs before replaceData, so currentBean and the top image follow the new list
     * even while the adapter still shows old rows.
     */
    private void updateList(ArrayList<WorkingItemBean> list){
            mData.clear();
            updateBigImage(list);
            workingAdapter.replaceData(list);
    }

    /**
     * Picks the first item with betTime >= 0, e.g. betTimes [-1, -1, 300] select the third item;
     * earlier items reset currentBean to null. An empty list runs no loop and leaves currentBean
     * as it was.
     */
    private void updateBigImage(ArrayList<WorkingItemBean> list){
        for (int i=0;i<list.size();i++){
            WorkingItemBean itemBean = list.get(i);
            if (itemBean.betTime>=0){
                currentBean = itemBean;
                currentType=itemBean.jobType;
                break;
            }else {
                currentBean = null;
            }
        }
        updateWorking();
    }


    @Override
    public void onWorkSuccess(WorkingItemBean bean) {
        currentBean=bean;
    }
    @Override
    public void onRewardSuccess(RewardBean bean) {
        Message msg = new Message();
        msg.what=2;
        msg.obj = bean;
        handler.sendMessage(msg);

    }

    //更新当前工作
    private void updateWorking(){
        if (currentBean!=null){
            // A finished job shows the same idle screen as having no job, so the user taps its row
            // to claim.
            if (currentBean.betTime-currentBean.jobTime>=0){
                mIvImage.setImageResource(R.mipmap.image_working_big_0);
                isCanWork=true;
                mLpb.setVisibility(View.GONE);
                mTvType.setText("空闲中...");
                mTvTime.setText("努力工作才能赚钱哦");
            }else {
                // Ids 2, 4, 6, 8 and 10 each pick a picture; any other id keeps whatever image was
                // shown before.
                switch (currentBean.id){
                    case 2:
                        mIvImage.setImageResource(R.mipmap.image_working_big_1);
                        break;
                    case 4:
                        mIvImage.setImageResource(R.mipmap.image_working_big_2);
                        break;
                    case 6:
                        mIvImage.setImageResource(R.mipmap.image_working_big_3);
                        break;
                    case 8:
                        mIvImage.setImageResource(R.mipmap.image_working_big_4);
                        break;
                    case 10:
                        mIvImage.setImageResource(R.mipmap.image_working_big_5);
                        break;
                }
                mTvType.setText(currentBean.jobTitle + "中...");
                mLpb.setVisibility(View.VISIBLE);

                // Whenever this branch runs, this test holds, because the branch is reached only
                // when betTime is below jobTime.
                if (currentBean.jobTime-currentBean.betTime>0){
                    startWorkCountDown(currentBean.jobTime,currentBean.betTime);
                }
            }
        }else {
            mIvImage.setImageResource(R.mipmap.image_working_big_0);
            isCanWork=true;
            mLpb.setVisibility(View.GONE);
            mTvType.setText("空闲中...");
            mTvTime.setText("努力工作才能赚钱哦");

        }

    }

    //工作倒计时
    private void startWorkCountDown(final int max,int betTime) {
        if (workTimer != null) {
            workTimer.cancel();
        }
        // Seconds left, e.g. jobTime 3600 and betTime 1200 give 2400, and the bar's maximum is
        // 3600.
        workCountDown =max-betTime;
        mLpb.setMax(max);
            // Ticks once a second for workCountDown seconds; CountDownTimer calls onTick right at
            // start as well.
            workTimer = new CountDownTimer(1000*workCountDown, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress is set before the decrement, so the first tick in the example shows
                    // 1200 of 3600 and the text then shows 2399 seconds as 00:39:59.
                    mLpb.setProgress(max-workCountDown);
                    workCountDown--;
                    StringBuffer buffer = new StringBuffer();
                    // Hours below 10 get a leading "0", so 3000 seconds prints "00:50:00" and
                    // 36000 seconds prints "10:00:00".
                    int hour = workCountDown / 60 / 60;
                    int min = workCountDown / 60 % 60;
                    int second = workCountDown % 60;
                    if (hour<10){
                        buffer.append("0");
                    }
                    buffer.append(hour);
                    buffer.append(":");
                    if (min<10){
                        buffer.append("0");
                        buffer.append(min);
                        buffer.append(":");
                    }else {
                        buffer.append(min);
                        buffer.append(":");
                    }
                    if (second<10){
                        buffer.append("0");
                        buffer.append(second);
                    }else {
                        buffer.append(second);
                    }
                    mTvTime.setText(buffer);
                }

                @Override
                public void onFinish() {
                    // Reloads the list so updateBigImage sees the job as finished and the row
                    // opens the reward popup.
                    getPresenter().init();
                }
            };

        workTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling stop step events and timer ticks from reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        if (workTimer != null) {
            workTimer.cancel();
        }
    }

    //显示工作弹窗
    private void showRewardPop(){
        // The type 1 popup gets the current step count; the type 2 popup gets 0 in that place.
        if (currentType==1){
         workingPop = new WorkingPop(getSelfActivity(),4,currentBean.wage,currentStepCount);
            workingPop.setOnButtonClickListener(new WorkingPop.OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    showRewardVideo();
                }
            });
            workingPop.setOnCloseClickListener(new WorkingPop.OnCloseClickListener() {
                @Override
                public void onCloseClick() {
                    // Closing the popup claims the plain wage with flag 0.
                    getPresenter().reward(currentBean.id,0);
                }
            });

        }else if (currentType==2){
         workingPop = new WorkingPop(getSelfActivity(),1,currentBean.wage,0);
            workingPop.setOnButtonClickListener(new WorkingPop.OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    // The button does not claim by itself; only a verified video in
                    // showRewardVideo sends the doubled claim.
                    showRewardVideo();
                }
            });
            workingPop.setOnCloseClickListener(new WorkingPop.OnCloseClickListener() {
                @Override
                public void onCloseClick() {
                    getPresenter().reward(currentBean.id,0);
                }
            });

        }
    }



    private void showRewardVideo(){
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("红包") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNativeReward.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d(message);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.d("rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.d("rewardVideoAd loaded");
                // The interaction listener is attached before showing, so onRewardVerify is in
                // place for this playback.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.d( "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.d("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.d("verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                        // The doubled claim, flag 1, is sent and isDouble raised only when the ad
                        // network verifies the reward; closing, skipping or a failed load claims
                        // nothing and leaves a later plain claim shown as plain.
                        if (rewardVerify){
                            isDouble=true;
                            getPresenter().reward(currentBean.id,1);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("rewardVideoAd has onSkippedVideo");
                    }
                });
                // The video is shown as soon as it loads, without waiting for onRewardVideoCached.
                mttRewardVideoAd.showRewardVideoAd(getSelfActivity());
            }
        });
    }
}

/*
 * Shows a non-cancelable reward dialog for a gain of steps or coins, with the user's running total
 * beside it, and locks the close button for a three-second countdown that starts when the dialog
 * appears. The caller sets num and total through the Builder, onCreate formats them by type, and
 * mHandler drives the countdown on the main looper. When switch id_24 equals 1 and isVideo is
 * false, confirm offers doubling. The first tap plays a reward video, and a verified reward sends
 * a double request through DoubleModel. The reply rewrites the texts on the UI thread and
 * broadcasts the new total over EventBus.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.business.bean.RewardBean;
import com.telvevo.cfbsz.business.model.DoubleModel;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.event.Step;
import com.telvevo.cfbsz.event.UpdateGold;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.LogUtils;
import com.telvevo.cfbsz.utils.TextRuleUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class StepBaseDialog extends BaseDialog {

    /**
     * Selects icon, labels and units: STEP shows raw step counts, RED shows coin units scaled down
     * by 10000.
     */
    public enum DialogType {
        DIALOG_TYPE_STEP,
        DIALOG_TYPE_RED
    }

    private DialogType type;
    protected TextView baseTipTv;
    protected TextView baseCloseTv;
    protected TextView confirmTv;
    /**
     * Seconds left in the close countdown; the handler lowers it once per tick and resets it to 3
     * at zero.
     */
    private int time = 3;
    /**
     * Amount just awarded, in raw units; for RED, 2500 is shown as 0.25 coins.
     */
    private int num = 0;
    /**
     * User's total in the same raw units as num, shown under the award.
     */
    private long total;

    /**
     * Set as soon as a video is requested, so any later confirm tap dismisses instead of loading
     * another ad.
     */
    private boolean isDouble;

    //广告
    private TTAdNative mTTAdNativeReward;
    /**
     * Assigned in the load callback and shown straight away from there.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * When true, the doubling offer is suppressed and confirm acts as a plain OK button that
     * appears after the countdown.
     */
    private boolean isVideo;

    /**
     * Kept as a field because the double-reward callbacks rewrite the total after onCreate has
     * finished.
     */
    private TextView my2Tv;

    public StepBaseDialog(Context context, DialogType type) {
        super(context);
        this.type = type;
    }

    public StepBaseDialog(Context context, DialogType type, boolean isVideo) {
        super(context);
        this.type = type;
        this.isVideo = isVideo;
    }

    public static class Builder extends BaseBuilder {

        private StepBaseDialog dialog;

        /**
         * Must be called before show(), because onCreate reads num and total once to fill the
         * texts.
         */
        public Builder setNum(int num) {
            dialog.setNum(num);
            return this;
        }

        public Builder setTotal(long total) {
            dialog.setTotal(total);
            return this;
        }

        /**
         * Builds the dialog immediately so setNum and setTotal can write into it, then marks it
         * non-cancelable and untitled before handing it to BaseBuilder.
         */
        public Builder(Context c, DialogType type) {
            super(c);
            dialog = new StepBaseDialog(c, type);
            dialog.setCancelAble(false);
            dialog.setNoneMeueButton(true);
            dialog.showTitle(false);
            setDialog(dialog);
        }

        /**
         * Same setup as the two-argument constructor, but passes isVideo through.
         */
        public Builder(Context c, DialogType type, boolean isVideo) {
            super(c);
            dialog = new StepBaseDialog(c, type, isVideo);
            dialog.setCancelAble(false);
            dialog.setNoneMeueButton(true);
            dialog.showTitle(false);
            setDialog(dialog);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBannerContainer = findViewById(R.id.banner_container1);
        baseTipTv = findViewById(R.id.tv_base_dialog_tip);
        confirmTv = findViewById(R.id.tv_confirm);
        // With doubling on, confirm keeps its default state here and later ticks set its enabled
        // state; otherwise it starts hidden and disabled until the countdown reaches zero.
        if (MyApplication.getMyApplication().getSwitchBean().id_24 == 1 && !isVideo) {//展示视频
            confirmTv.setText("翻倍领取");
        } else {
            confirmTv.setText("确定");
            confirmTv.setVisibility(View.INVISIBLE);
            confirmTv.setEnabled(false);
        }

        TextView my = findViewById(R.id.tv_my);
        TextView my1 = findViewById(R.id.tv_my1);
        my2Tv = findViewById(R.id.tv_my2);
        ImageView imageView = findViewById(R.id.iv_base_dialog_icon);
        if (type == DialogType.DIALOG_TYPE_STEP) {
            imageView.setImageResource(R.drawable.dialog_base_step);
            baseTipTv.setText("恭喜获得" + num + "步");
            my.setText("我的步数：");
            my2Tv.setText(total + "");
        } else if (type == DialogType.DIALOG_TYPE_RED) {
            imageView.setImageResource(R.drawable.dialog_base_red);
            // num / 10000f gives the coin figure, e.g. num 2500 shows as 0.25.
            baseTipTv.setText("恭喜获得" + String.valueOf(num / 10000f) + "运动币");
            my.setText("我的运动币：");
            // The raw total is followed by its yuan value, total / 10000.0 formatted by
            // bigNumber2, e.g. total 25000 passes 2.5.
            my2Tv.setText(total + "≈" + TextRuleUtils.bigNumber2(total / 10000.0) + "元");
        }

        baseCloseTv = findViewById(R.id.tv_close);
        baseCloseTv.setText(time + "秒后关闭");
        // Stays disabled until the handler's final tick.
        baseCloseTv.setEnabled(false);
        baseCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the same condition as onCreate so the tap matches the label set there.
                if (MyApplication.getMyApplication().getSwitchBean().id_24 == 1 && !isVideo) {//展示视频
                    if (isDouble) {
                        dismiss();
                    } else {
                        showRewardVideo();
                    }
                } else {
                    dismiss();
                }
            }
        });

        // Starting the countdown on show rather than in onCreate means the three seconds count
        // only visible time.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }
        });

        //穿山甲入口
        mTTAdNativeReward = TTAdManagerHolder.get().createAdNative(mContext);

    }

    /**
     * Each message is one tick: ticks taking time to 2 and 1 keep both buttons disabled and post
     * the next tick a second later, while the tick reaching 0 enables close, reveals confirm and
     * posts nothing, so one showing runs exactly three ticks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            time--;
            if (time == 0) {
                baseCloseTv.setEnabled(true);
                confirmTv.setEnabled(true);
                confirmTv.setVisibility(View.VISIBLE);
                baseCloseTv.setText("关闭");
                // Reset so a later onShow restarts a full three-second countdown.
                time = 3;
            } else {
                baseCloseTv.setEnabled(false);
                confirmTv.setEnabled(false);
                baseCloseTv.setText(time + "秒后关闭");
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    };

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * 展示穿山甲激励视频广告
     */
    private void showRewardVideo() {
        // Marked before the load starts, so later confirm taps dismiss whatever the load's
        // outcome.
        isDouble = true;
        // Requests a vertical reward video with a reward of one item, deep links allowed and a
        // 1080×1920 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("红包") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：竖屏
                .build();

        // Load errors are only logged; the video is shown as soon as it loads, without waiting for
        // onRewardVideoCached.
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
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d("rewardVideoAd show");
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
                        // Only a verified reward triggers the doubling request; skipping or
                        // closing early only logs.
                        if (rewardVerify) {//看完视频，发送请求
                            requestDoubleReward();
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("rewardVideoAd has onSkippedVideo");
                    }
                });
                // The cast needs the dialog to have been built with an Activity context, or Java
                // throws ClassCastException.
                mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
            }
        });
    }

    /**
     * Asks the server to double the award for this dialog's type. On resultCode "0" it rewrites
     * the texts with double the local num and the server's new total, hopping to the UI thread
     * because views must be touched there. Failures and other result codes leave the dialog
     * unchanged.
     */
    private void requestDoubleReward() {
        DoubleModel doubleModel = new DoubleModel();
        if (type == DialogType.DIALOG_TYPE_STEP) {
            doubleModel.stepDouble(new CustomCallback() {
                @Override
                public void onFailure(RequestCode requestCode, Call call, IOException e) {

                }

                @Override
                public void onSuccess(RequestCode requestCode, Call call, Response response, String data) {
                    RewardBean rewardBean = RewardBean.getBean(data);
                    if (rewardBean.resultCode.equals("0")) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Broadcasts the server's step total first, then shows twice the
                                // local num, e.g. 500 becomes 1000 steps.
                                EventBus.getDefault().post(new Step(rewardBean.data.step));
                                baseTipTv.setText("恭喜获得" + num * 2 + "步");
                                confirmTv.setText("翻倍成功");
                                my2Tv.setText(rewardBean.data.step + "");
                            }
                        });
                    }
                }
            });
        } else if (type == DialogType.DIALOG_TYPE_RED) {
            doubleModel.moneyDouble(new CustomCallback() {
                @Override
                public void onFailure(RequestCode requestCode, Call call, IOException e) {

                }

                @Override
                public void onSuccess(RequestCode requestCode, Call call, Response response, String data) {
                    RewardBean rewardBean = RewardBean.getBean(data);
                    if (rewardBean.resultCode.equals("0")) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stores and broadcasts the new coin total, then shows twice the
                                // coin figure, e.g. num 2500 shows 0.5.
                                setStepGold(rewardBean.data.money);
                                baseTipTv.setText("恭喜获得" + String.valueOf(num / 10000f * 2) + "运动币");
                                confirmTv.setText("翻倍成功");
                                my2Tv.setText(rewardBean.data.money + "≈" + TextRuleUtils.bigNumber2(rewardBean.data.money / 10000.0) + "元");
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Stores the new coin total in the user and broadcasts UpdateGold so other screens refresh.
     */
    private void setStepGold(long money) {
        AppUtil.user.setMoney(money);
        EventBus.getDefault().post(new UpdateGold());
    }

    @Override
    public int getContentLayoutId() {
        // Layout that must contain every view id looked up in onCreate.
        return R.layout.dialog_step_base;
    }
}

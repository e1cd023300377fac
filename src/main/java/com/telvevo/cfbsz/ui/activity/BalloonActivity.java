/*
 * Runs the balloon screen. The user taps a pump, and five taps within two seconds send one
 * balloon-hit request to the server; the reward is shown in a dialog and posted as an IncreaseGold
 * event. onCreate builds the screen in a fixed order: find views, start data requests and the
 * banner, configure views, attach listeners, then show or hide the video entry by remote switch.
 * The shared AppUtil.user holds the balloon count: the pump checks it, a hit lowers it, and the
 * rewarded-video path overwrites it from the server. The native banner and the rewarded video both
 * load through one TTAdNative. A one-time, two-step guide points at the pump and then at the
 * invite area.
 */
package com.telvevo.cfbsz.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.event.GoneInviteBtnEvent;
import com.telvevo.cfbsz.event.IncreaseGold;
import com.telvevo.cfbsz.model.BalloonInvite;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.GetBalloonByVideo;
import com.telvevo.cfbsz.model.LoginUser;
import com.telvevo.cfbsz.model.MoneyBack;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.LogUtil;
import com.telvevo.cfbsz.util.SpUtil;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.widget.DialogHelper;
import com.telvevo.cfbsz.widget.dialog.BalloonGetGoldDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BalloonActivity extends BaseActivity {
    /**
     * Sliding window of the uptime timestamps of the last five pump taps, oldest at index 0 and
     * newest at index 4, where a zero slot means no tap. clickMore shifts it, showAnim reads it to
     * pick an inflation step, and every hit result clears it.
     */
    long[] mHits = new long[5];
    private ImageView centerBalloonIv;
    private ImageView balloonX61;
    private ImageView balloonX62;
    private ImageView videoBalloonIv;
    private RecyclerView balloonInviteRv;
    private TextView leftBalloonTv;
    private ImageView pumpIv;
    private ImageView balloonInviteIv;
    private RelativeLayout inviteRl;
    private BalloonInviteAdapt balloonInviteAdapt;
    private ImageView mIvImage;
    /**
     * Rows for the invite strip; initData fills it with nine empty entries before setView hands
     * this same list to the adapter.
     */
    private List<BalloonInvite> balloonInvites = new ArrayList<>();
    private FrameLayout mBannerContainer;

    protected TTAdNative mTTAdNative;

    /**
     * Last loaded rewarded video, kept in a field so the cached callback can reach the ad that the
     * load callback stored.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Call-to-action button of the banner now on screen. mDownloadListener writes progress text
     * here, so the field is cleared when a new banner arrives and set again in setAdData.
     */
    private Button mCreativeButton;

    /**
     * Pairs with the register call in onCreate, so GoneInviteBtnEvent is no longer delivered to an
     * activity that has been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_balloon);
        // Created before initData because initData may load the banner through it; playVideo uses
        // the same instance later.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        initView();
        initData();
        setView();
        initListener();
        initAd();
    }

    private void initView() {
        findView(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerBalloonIv = findView(R.id.iv_balloon_big);
        balloonX61 = findView(R.id.iv_balloon_x6_1);
        balloonX62 = findView(R.id.iv_balloon_x6_2);
        videoBalloonIv = findView(R.id.iv_video_balloon);
        balloonInviteRv = findView(R.id.rv_balloon_invite);
        leftBalloonTv = findView(R.id.tv_left_balloon);
        pumpIv = findView(R.id.iv_pump);
        balloonInviteIv = findView(R.id.iv_balloon_invite);
        inviteRl = findView(R.id.rl_invite);
        mBannerContainer = findView(R.id.banner_container);
        mIvImage = findView(R.id.iv_video_balloon_hit);
    }

    /**
     * Delivered on the main thread, so the RecyclerView can be changed here. It reapplies the
     * AppUtil.isgundong rule from setView: 0 shows the invite strip and any other value removes it
     * from layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoneInviteBtnEvent goneInviteBtnEvent) {
        if (AppUtil.isgundong == 0) {
            balloonInviteRv.setVisibility(View.VISIBLE);
        } else {
            balloonInviteRv.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after initData so the invite list is already filled. It sets the strip's visibility,
     * shows the stored balloon count, builds the horizontal adapter, schedules the first-run guide
     * and starts the two swing animations.
     */
    private void setView() {
        if (AppUtil.isgundong == 0) {
            balloonInviteRv.setVisibility(View.VISIBLE);
        } else {
            balloonInviteRv.setVisibility(View.GONE);
        }
        // The remaining count is shown only when a user is already loaded; otherwise the label
        // keeps its layout text until a video reward sets it.
        if (AppUtil.user != null) {
            setLeftBalloon(AppUtil.user.getBalloonNum());
        }
        balloonInviteRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        balloonInviteAdapt = new BalloonInviteAdapt();
        balloonInviteRv.setAdapter(balloonInviteAdapt);
        // The guide runs only while the stored flag still has its default of true. Posting to
        // pumpIv delays it until the view has been laid out, so the highlight can measure its
        // target.
        if (SpUtil.getBoolean("first_balloon", true)) {
            pumpIv.post(new Runnable() {
                @Override
                public void run() {
                    setGuideView1();
                }
            });
        }
        setAnimation(balloonX61);
        // Starting the second small balloon 500 ms later keeps the two swings out of step.
        balloonX62.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAnimation(balloonX62);
            }
        }, 500);
        // This check runs last in setView, so switch id_35 decides the strip's visibility after
        // the isgundong branch above. INVISIBLE keeps the strip's space in the layout.
        if (MyApplication.getMyApplication().getSwitchBean().id_35 == 1) {
            balloonInviteRv.setVisibility(View.VISIBLE);
        } else {
            balloonInviteRv.setVisibility(View.INVISIBLE);
        }
    }

    private void setLeftBalloon(int balloonNum) {
        leftBalloonTv.setText("剩余气球" + balloonNum);
    }

    /**
     * 设置摇摆动画
     */
    private void setAnimation(View iv) {
        // Rotates between -10 and 10 degrees around a pivot at the horizontal centre and at 1.02
        // of the view's height, just below its bottom edge, so the balloon sways as if tied at its
        // base. Each swing lasts 2000 ms with deceleration, and the set repeats without end in
        // reverse mode.
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.02f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setInterpolator(this, android.R.anim.decelerate_interpolator);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setRepeatCount(Animation.INFINITE);
        animationSet.setRepeatMode(Animation.REVERSE);
        iv.startAnimation(animationSet);
    }

    private void initAd() {
        // The rewarded-video balloon and its hint image appear only when switch id_24 equals 1;
        // INVISIBLE still reserves their space.
        if (MyApplication.getMyApplication().getSwitchBean().id_24 == 1) {
            videoBalloonIv.setVisibility(View.VISIBLE);
            mIvImage.setVisibility(View.VISIBLE);
        } else {
            videoBalloonIv.setVisibility(View.INVISIBLE);
            mIvImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wires the three entry points: the share button, the rewarded-video balloon and the pump.
     */
    private void initListener() {
        //分享得气球
        balloonInviteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去分享
                Intents.shareActivity(mContext);
            }
        });
        //看视频得气球
        videoBalloonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //看广告得气球
                playVideo("送气球", 1);
            }
        });
        pumpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts only while the shared user has at least one balloon. The count
                // itself drops only after the server answers bitBalloon, and the pump stays
                // disabled while that request is pending. clickMore runs before showAnim so the
                // window already holds this tap.
                if (AppUtil.user != null && AppUtil.user.getBalloonNum() > 0) {
                    clickMore();
                    showAnim(800);
                } else {
                    Toast toast=Toast.makeText(mContext, "气球不足", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Latest animator for each inflation step, X and Y separately. They are kept in fields so the
     * bitBalloon callbacks can cancel whichever are still running before resetting the balloon's
     * scale to 1.
     */
    ObjectAnimator bigAnimatorX1;
    ObjectAnimator bigAnimatorX2;
    ObjectAnimator bigAnimatorX3;
    ObjectAnimator bigAnimatorX4;
    ObjectAnimator bigAnimatorX5;
    ObjectAnimator bigAnimatorY1;
    ObjectAnimator bigAnimatorY2;
    ObjectAnimator bigAnimatorY3;
    ObjectAnimator bigAnimatorY4;
    ObjectAnimator bigAnimatorY5;

    /**
     * Checks the oldest slot first to find how many window slots fall within the last 2000 ms,
     * then scales the big balloon over animateMis times that step. Example with animateMis 800:
     * taps at 10,000, 10,600 and 11,200 fill slots 2 to 4 and leave slot 1 at zero. The third
     * branch runs, jumping to 1.15 and shrinking back to 1 over 2,400 ms. A single tap reaches
     * only the last branch: 1.05 back to 1 over 800 ms.
     */
    private void showAnim(int animateMis) {
        if (mHits[0] > SystemClock.uptimeMillis() - 2000) {    //第五次打气
            // This step has only an end value, so it animates from the current scale up to 1.25
            // and stays there until a hit result resets the scale.
            bigAnimatorX5 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleX", 1.25f);
            bigAnimatorX5.setDuration(animateMis * 5);
            bigAnimatorX5.start();
            bigAnimatorY5 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleY", 1.25f);
            bigAnimatorY5.setDuration(animateMis * 5);
            bigAnimatorY5.start();
        } else if (mHits[1] > SystemClock.uptimeMillis() - 2000) {
            bigAnimatorX4 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleX", 1.2f, 1f);
            bigAnimatorX4.setDuration(animateMis * 4);
            bigAnimatorX4.start();
            bigAnimatorY4 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleY", 1.2f, 1f);
            bigAnimatorY4.setDuration(animateMis * 4);
            bigAnimatorY4.start();
        } else if (mHits[2] > SystemClock.uptimeMillis() - 2000) {
            bigAnimatorX3 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleX", 1.15f, 1f);
            bigAnimatorX3.setDuration(animateMis * 3);
            bigAnimatorX3.start();
            bigAnimatorY3 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleY", 1.15f, 1f);
            bigAnimatorY3.setDuration(animateMis * 3);
            bigAnimatorY3.start();
        } else if (mHits[3] > SystemClock.uptimeMillis() - 2000) {
            bigAnimatorX2 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleX", 1.1f, 1f);
            bigAnimatorX2.setDuration(animateMis * 2);
            bigAnimatorX2.start();
            bigAnimatorY2 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleY", 1.1f, 1f);
            bigAnimatorY2.setDuration(animateMis * 2);
            bigAnimatorY2.start();
        } else if (mHits[4] > SystemClock.uptimeMillis() - 2000) {
            bigAnimatorX1 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleX", 1.05f, 1f);
            bigAnimatorX1.setDuration(animateMis * 1);
            bigAnimatorX1.start();
            bigAnimatorY1 = ObjectAnimator.ofFloat(centerBalloonIv, "scaleY", 1.05f, 1f);
            bigAnimatorY1.setDuration(animateMis * 1);
            bigAnimatorY1.start();
        }
    }

    /**
     * Cancels only animators that exist and are running; a null field means that step never ran.
     */
    private void cancelAnim(ObjectAnimator objectAnimator) {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
    }

    public void clickMore() {
        // Shifts every slot one place toward index 0, dropping the oldest; the newest slot is then
        // overwritten with the current uptime.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时候
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // If the oldest of the five is still within 2000 ms, five taps happened in under two
        // seconds. Example: 10,000, 10,300, 10,700, 11,200, 11,800 gives 10,000 > 9,800, so one
        // hit is sent. With a first tap at 9,700 it would not fire, and the next tap slides the
        // window on.
        if (mHits[0] > SystemClock.uptimeMillis() - 2000) {    //两秒内连点五次
            bitBalloon();
            // A fresh zeroed window means the next hit needs five new taps. showAnim runs right
            // after this call, so on the tap that triggers a hit it finds no recent slot and
            // starts no animation.
            mHits = new long[5];
        }
    }

    /**
     * 打一次气球
     */
    private void bitBalloon() {
        // Disables the pump before the request, so no taps are counted until one of the callbacks
        // below enables it again.
        if (pumpIv != null) {
            pumpIv.setEnabled(false);
        }
        // Sends the hit with 32 as the first argument and the device and user data from AppUtil.
        // observeOn delivers the callbacks on the main thread, which the view changes in them rely
        // on.
        addSubscribe(ApiManager.getInstance().bitBalloon(Constants.GET_32__BIT_BALLOON, 0, 0, AppUtil.getAskDeviceAndUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<MoneyBack>>() {
                    @Override
                    protected void onNextResp(BaseResponse<MoneyBack> baseResponse) {
                        mHits[0] = 0;
                        mHits[1] = 0;
                        mHits[2] = 0;
                        mHits[3] = 0;
                        mHits[4] = 0;
                        if (pumpIv != null) {
                            pumpIv.setEnabled(true);
                        }
                        // The local count drops by one for each successful response, whatever the
                        // body holds, and the label follows it.
                        if (AppUtil.user != null) {
                            AppUtil.user.setBalloonNum(AppUtil.user.getBalloonNum() - 1);
                            setLeftBalloon(AppUtil.user.getBalloonNum());
                        }
                        // Only a response with data reports a reward. The money is posted as
                        // IncreaseGold, and the dialog offers a video for more balloons. The
                        // balloon's animations are then stopped and its scale returned to 1.
                        if (baseResponse != null && baseResponse.data != null) {
                            int money = baseResponse.data.getMoney();
                            EventBus.getDefault().post(new IncreaseGold(money));
                            DialogHelper.getInstance().showBalloonGetGold(BalloonActivity.this, money, new BalloonGetGoldDialog.ClickGetBalloonByVideoListener() {
                                @Override
                                public void onClick() {
                                    playVideo("送气球", 1);
                                }
                            });
                            cancelAnim(bigAnimatorX1);
                            cancelAnim(bigAnimatorX2);
                            cancelAnim(bigAnimatorX3);
                            cancelAnim(bigAnimatorX4);
                            cancelAnim(bigAnimatorX5);
                            cancelAnim(bigAnimatorY1);
                            cancelAnim(bigAnimatorY2);
                            cancelAnim(bigAnimatorY3);
                            cancelAnim(bigAnimatorY4);
                            cancelAnim(bigAnimatorY5);
                            centerBalloonIv.setScaleX(1f);
                            centerBalloonIv.setScaleY(1f);
                        }
                    }

                    @Override
                    protected void onErrorResp(String s, int i) {
                        // On failure the pump is re-enabled and the window and balloon are reset
                        // as on success, but the balloon count stays as it was and no reward is
                        // shown.
                        if (pumpIv != null) {
                            pumpIv.setEnabled(true);
                        }
                        mHits[0] = 0;
                        mHits[1] = 0;
                        mHits[2] = 0;
                        mHits[3] = 0;
                        mHits[4] = 0;
                        cancelAnim(bigAnimatorX1);
                        cancelAnim(bigAnimatorX2);
                        cancelAnim(bigAnimatorX3);
                        cancelAnim(bigAnimatorX4);
                        cancelAnim(bigAnimatorX5);
                        cancelAnim(bigAnimatorY1);
                        cancelAnim(bigAnimatorY2);
                        cancelAnim(bigAnimatorY3);
                        cancelAnim(bigAnimatorY4);
                        cancelAnim(bigAnimatorY5);
                        centerBalloonIv.setScaleX(1f);
                        centerBalloonIv.setScaleY(1f);
                    }
                }));
    }

    private void initData() {
        // Nine empty placeholder rows, for i from 1 to 9, each drawn as an invite button by
        // BalloonInviteAdapt.
        for (int i = 1; i < 10; i++) {
            BalloonInvite balloonInvite = new BalloonInvite();
            balloonInvites.add(balloonInvite);
        }
        // Both requests send the same device and user data, with 33 and 35 as first arguments, on
        // the io scheduler, and deliver LoginUser responses on the main thread.
        getBalloons();
        getBalloonFriends();
        // The banner is requested only when switch id_22 equals 1.
        if (MyApplication.getMyApplication().getSwitchBean().id_22 == 1) {
            loadBannerAd("YOUR_BANNER_CODE_ID");
        }
    }

    private void getBalloons() {
        addSubscribe(ApiManager.getInstance().getBalloons(Constants.GET_33_BALLOON, 0, 0, AppUtil.getAskDeviceAndUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<LoginUser>>() {
                    @Override
                    protected void onNextResp(BaseResponse<LoginUser> baseResponse) {

                    }

                    @Override
                    protected void onErrorResp(String s, int i) {
                    }
                }));
    }

    private void getBalloonFriends() {
        addSubscribe(ApiManager.getInstance().getBalloonFriends(Constants.GET_35_BALLOON, 0, 0, AppUtil.getAskDeviceAndUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<LoginUser>>() {

                    @Override
                    protected void onNextResp(BaseResponse<LoginUser> baseResponse) {

                    }

                    @Override
                    protected void onErrorResp(String s, int i) {
                    }
                }));
    }

    private void setGuideView1() {
        // Clears the first-run flag before showing, so the guide never appears again even if this
        // step is left early.
        SpUtil.setBoolean("first_balloon", false);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(pumpIv)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissing the first step chains to setGuideView2, so the two guides always
                // appear in this order.
                setGuideView2();
            }
        });
        final SimpleComponent component = new SimpleComponent();
        builder.addComponent(component);
        final Guide guide = builder.createGuide();
        // The listener is attached after createGuide because it needs the guide instance to
        // dismiss. A tap anywhere on the overlay then dismisses it, and onDismiss above moves on
        // to the second step.
        component.setGuideViewClickListener(new GuideViewClickListener() {
            @Override
            public void onClick() {
                guide.dismiss();
            }
        });
        guide.show(BalloonActivity.this);
    }

    /**
     * Supplies the overlay view for the first guide step, inflated from guideview_balloon_1.
     * Anchor, fit position and offsets are fixed values handed to the guide library. A click on
     * the whole layout is forwarded to the listener when one is set.
     */
    public class SimpleComponent implements Component {
        private GuideViewClickListener guideViewClickListener;

        public void setGuideViewClickListener(GuideViewClickListener guideViewClickListener) {
            this.guideViewClickListener = guideViewClickListener;
        }

        @Override
        public View getView(LayoutInflater inflater) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.guideview_balloon_1, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != guideViewClickListener) {
                        guideViewClickListener.onClick();
                    }
                }
            });
            return layout;
        }

        @Override
        public int getAnchor() {
            return Component.ANCHOR_TOP;
        }

        @Override
        public int getFitPosition() {
            return Component.FIT_CENTER;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return -10;
        }
    }

    /**
     * Highlights inviteRl with the same alpha, corner and padding as the first step; its dismiss
     * callback is empty, so the sequence ends here.
     */
    private void setGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(inviteRl)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        final SimpleComponent2 component = new SimpleComponent2();
        builder.addComponent(component);
        final Guide guide = builder.createGuide();
        guide.show(BalloonActivity.this);
    }

    /**
     * Callback a guide component calls when its overlay layout is tapped; setGuideView1 uses it to
     * dismiss the guide.
     */
    public interface GuideViewClickListener {
        void onClick();
    }

    /**
     * Same layout handling as SimpleComponent, but inflates guideview_balloon_2 for the second
     * step.
     */
    public class SimpleComponent2 implements Component {
        private GuideViewClickListener guideViewClickListener;

        public void setGuideViewClickListener(GuideViewClickListener guideViewClickListener) {
            this.guideViewClickListener = guideViewClickListener;
        }

        @Override
        public View getView(LayoutInflater inflater) {
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.guideview_balloon_2, null);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != guideViewClickListener) {
                        guideViewClickListener.onClick();
                    }
                }
            });
            return layout;
        }

        @Override
        public int getAnchor() {
            return Component.ANCHOR_TOP;
        }

        @Override
        public int getFitPosition() {
            return Component.FIT_CENTER;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return -10;
        }
    }


    /**
     * Binds the placeholder list to item_balloon_invite rows. Items carry no data, and every row
     * only opens the share screen through Intents.shareActivity, as balloonInviteIv does.
     */
    private class BalloonInviteAdapt extends BaseQuickAdapter<BalloonInvite, BaseViewHolder> {
        public BalloonInviteAdapt() {
            super(R.layout.item_balloon_invite, balloonInvites);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BalloonInvite item) {
            helper.getView(R.id.rl_invite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去分享
                    Intents.shareActivity(mContext);
                }
            });
        }
    }

    /**
     * Requests up to three native ads with 600 by 257 images and deep links allowed; only the
     * first one returned is shown.
     */
    private void loadBannerAd(String codeId) {
        //创建广告位请求参数

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setNativeAdType(1)
                .setImageAcceptedSize(600, 257)
                .setAdCount(3)
                .build();

        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e("" + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // An empty or null list, or a null first ad, leaves the current banner in place.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return;
                }

                View bannerView = LayoutInflater.from(BalloonActivity.this).inflate(R.layout.native_ad, mBannerContainer, false);
                if (bannerView == null) {
                    return;
                }
                //重置创意按钮
                if (mCreativeButton != null) {
                    // Dropping the old button first means mDownloadListener has no stale target
                    // until setAdData assigns the new one.
                    mCreativeButton = null;
                }
                //移除所有子View
                mBannerContainer.removeAllViews();
                //添加到父布局中
                mBannerContainer.addView(bannerView);
                // The container is emptied before the new view is added, so reloads never stack
                // banners; setAdData then fills the view that is already attached.
                setAdData(bannerView, list.get(0));
            }
        });
    }

    /**
     * Fills the inflated native_ad view from the ad: title and description, then the first valid
     * image and the icon through Glide. Next it sets the call-to-action button by interaction
     * type, and last it registers the views so the ad SDK handles clicks.
     */
    private void setAdData(View bannerView, TTNativeAd ad) {
        //设置标题
        TextView titles = bannerView.findViewById(R.id.tv_native_ad_title);
        titles.setText(ad.getTitle());
        //设置描述
        TextView description = bannerView.findViewById(R.id.tv_native_ad_desc);
        description.setText(ad.getDescription());

        //设置不喜欢按钮
        ImageView img_native_dislike = bannerView.findViewById(R.id.img_native_dislike);
        bindDislikeAction(ad, img_native_dislike);


        //设置创意图片
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            // Only the first image in the list is used, and only when the ad reports it valid.
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView adIma = bannerView.findViewById(R.id.iv_native_image);

                Glide.with(this)
                        .load(image.getImageUrl())
                        .into(adIma);
            }

        }
        //设置icon图标
        TTImage image_icon = ad.getIcon();
        if (image_icon != null && image_icon.isValid()) {
            ImageView iconIma = bannerView.findViewById(R.id.iv_native_icon);

            Glide.with(this)
                    .load(image_icon.getImageUrl())
                    .into(iconIma);

        }

        //设置创意按钮
        mCreativeButton = bannerView.findViewById(R.id.btn_native_creative);
        //设置按钮的状态
        switch (ad.getInteractionType()) {
            // Type 4 is handled as a download: the ad gets this activity and mDownloadListener,
            // which rewrites the button text as the download moves on. Types 5, 2 and 3 only set a
            // fixed label, and any other type hides the button.
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                //下载类广告需要传入activity
                ad.setActivityForDownloadApp(this);
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即下载");

                // 注册下载监听器
                ad.setDownloadListener(mDownloadListener);
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);
        }


        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        // The whole banner counts as the general click area, and only the creative button is the
        // creative view; the dislike image is passed on its own.
        clickViewList.add(bannerView);

        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mCreativeButton);


        //注册广告的交互view
        ad.registerViewForInteraction((ViewGroup) bannerView, clickViewList, creativeViewList, img_native_dislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // 广告点击事件
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // 广告创意点击事件
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                //广告展示之后的回调
            }
        });
    }

    private void bindDislikeAction(TTNativeAd ad, View dislikeView) {
        // Takes the ad's dislike dialog. Picking a reason removes every view from the banner
        // container and hides the container. The local is read inside the click listener below, so
        // it must stay effectively final.
        TTAdDislike ttAdDislike = ad.getDislikeDialog(this);
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    //用户选择不喜欢原因后，移除广告展示
                    mBannerContainer.removeAllViews();
                    mBannerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {

                }


            });
        }
        // The click listener is attached even when no dialog was returned; a tap then does
        // nothing.
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        });
    }

    /**
     * Shared by every download-type banner and writes only to the current mCreativeButton. Each
     * callback checks the button for null, because the field is cleared while a new banner loads.
     */
    private final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            if (mCreativeButton != null) {
                mCreativeButton.setText("开始下载");
            }
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // A total of zero or less would divide by zero, so 0 is shown instead. Otherwise
                // the percent uses long integer division and truncates: 3,000 of 12,000 bytes
                // gives 25, and 999 of 1,000 gives 99.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载中 percent: 0");
                } else {
                    mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // Same guard and truncating percent as the active-download case.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载暂停 percent: 0");
                } else {
                    mCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("重新下载");
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击安装");
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击打开");
            }
        }
    };

    /**
     * Loads a rewarded video with the given reward name and amount and the current user id, then
     * shows it as soon as it loads. Balloons are granted only when the reward is verified, by
     * asking the server in getBalloonByVideo. Called from the video balloon button and from the
     * reward dialog after a hit.
     */
    private void playVideo(String rewardName, int rewardAmount) {
        //创建激励视频广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setRewardName(rewardName) //奖励的名称
                .setRewardAmount(rewardAmount)   //奖励的数量
                .setUserID(AppUtil.getUserId() + "")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL)//视频播放方向
                .build();
        //请求广告，加载完成后直接播放
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                // The interaction listener is set before showRewardVideoAd; onRewardVerify is
                // the only callback with a body.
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

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // An unverified reward ends here with no request, so the balloon count
                        // changes only through the server's answer.
                        if (rewardVerify) {
                            getBalloonByVideo();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                mttRewardVideoAd.showRewardVideoAd(BalloonActivity.this);

            }

            @Override
            public void onRewardVideoCached() {
                // The video was already shown when it loaded.
            }
        });
    }

    /**
     * 看视频得气球
     */
    private void getBalloonByVideo() {
        // Reports the watched video with 34 as the first argument, then takes the balloon count
        // from the user in the response instead of adding locally.
        addSubscribe(ApiManager.getInstance().getBalloonByVideo(Constants.GET_34_BALLOON, 0, 0, AppUtil.getAskDeviceAndUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<GetBalloonByVideo>>() {
                    @Override
                    protected void onNextResp(BaseResponse<GetBalloonByVideo> baseResponse) {
                        if (baseResponse != null && baseResponse.data != null) {
                            GetBalloonByVideo getBalloonByVideo = baseResponse.data;
                            Toast.makeText(BalloonActivity.this, "已获取" + getBalloonByVideo.getBalloonNum() + "个气球", Toast.LENGTH_SHORT).show();
                            // With no user loaded yet, the returned user is adopted whole;
                            // otherwise only its balloon count is copied and the other fields of
                            // the shared user stay as they were. Example: local count 2 and
                            // response count 5 give 5, and the label reads 剩余气球5.
                            if (AppUtil.user == null) {
                                AppUtil.user = getBalloonByVideo.getUser();
                            } else {
                                AppUtil.user.setBalloonNum(getBalloonByVideo.getUser().getBalloonNum());
                            }
                            setLeftBalloon(getBalloonByVideo.getUser().getBalloonNum());
                        }
                    }

                    @Override
                    protected void onErrorResp(String s, int i) {
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so MobclickAgent sees each period in which this
        // page is in the foreground.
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

/*
 * Builds and immediately shows a reward popup. The constructor stores the reward kind and amounts,
 * inflates the layout and fills the text by type. It also starts a four-second countdown that
 * keeps the close label disabled and may request a banner ad into a container. Callers attach the
 * button and close listeners after construction, which works because clicks only arrive later.
 * Calling setDouble() flips isDouble, doubles amount and redraws the text, which changes how both
 * buttons behave. Dismissal restores the activity's background alpha.
 */
package com.telvevo.cfbsz.pop;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.CommonUtils;
import com.telvevo.cfbsz.utils.LogUtils;
import com.telvevo.cfbsz.utils.TextRuleUtils;

import java.util.List;

public class WorkingPop extends PopupWindow implements View.OnClickListener {

    private Activity context;

    /**
     * Chooses the layout variant in setType(): 1 shows a coin reward, 4 a step reward, and 110
     * hides the images and shows a confirm button. Any other value leaves the layout defaults.
     */
    private int type;
    /**
     * The reward value. For type 1 it is scaled by 10000 relative to the displayed coins, and
     * setDouble() doubles it in place.
     */
    private int amount;
    /**
     * Read only by type 4, where the tips line shows total + amount.
     */
    private int total;
    /**
     * Set by setDouble(). Once true, the main button only dismisses and the close button skips its
     * listener.
     */
    private boolean isDouble;

    private ImageView mIvLight;
    private ImageView mIvImage;
    private TextView mTvContent;
    private TextView mTvButton;
    private ImageView mIvSmall;
    private TextView mTvTips;
    private TextView mTvClose;

    private OnButtonClickListener onButtonClickListener;
    private OnCloseClickListener onCloseClickListener;

    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;
    private TTNativeExpressAd mTTAd;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public WorkingPop(Activity context, int type, int amount, int total) {
        this.context = context;
        this.type = type;
        this.amount = amount;
        this.total = total;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        initPop();
    }

    private void initPop() {
        CommonUtils.setBackgroundAlpha(context, 0.7f);
        View view = View.inflate(context, R.layout.pop_achieve, null);
        setContentView(view);

        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        mIvLight = view.findViewById(R.id.iv_pop_achieve_light);
        mIvImage = view.findViewById(R.id.iv_pop_achieve_image);
        mTvContent = view.findViewById(R.id.tv_pop_achieve_content);
        mTvButton = view.findViewById(R.id.tv_pop_achieve_button);
        mIvSmall = view.findViewById(R.id.iv_pop_achieve_small);
        mTvTips = view.findViewById(R.id.tv_pop_achieve_tips);
        mTvClose = view.findViewById(R.id.tv_pop_achieve_close);
        mExpressContainer = view.findViewById(R.id.fl_pop_achieve_container);
        mTvButton.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        // The close label stays disabled until the countdown's onFinish(), so it cannot close the
        // popup during the first four seconds.
        mTvClose.setEnabled(false);
        rotateAnim(mIvLight);
        setType();
        startCountDownClose();
        // The banner is requested only when the switch bean's id_22 equals 1; otherwise the
        // container stays empty.
        if (MyApplication.getMyApplication().getSwitchBean().id_22 == 1) {
            loadExpressAd();
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.setBackgroundAlpha(context, 1f);
            }
        });

        // The animation style is set before showAtLocation so that it applies to this showing.
        setAnimationStyle(R.style.pop_animation);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_achieve_button:
                // Before doubling, the click is handed to the caller's listener. Afterwards the
                // button text has changed and the button only closes the popup.
                if (isDouble) {
                    dismiss();
                } else {
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onButtonClick();
                    }
                }
                break;
            case R.id.tv_pop_achieve_close:
                // The listener runs before dismiss(), so it sees the popup still showing and the
                // background still dimmed. After a doubled claim the reward is already taken.
                if (!isDouble && onCloseClickListener != null) onCloseClickListener.onCloseClick();
                dismiss();
                break;
        }
    }

    private void rotateAnim(View view) {
        // Turns from 0 to 359 degrees every 3 seconds at constant speed through
        // LinearInterpolator, so the light spins evenly with no easing at each restart.
        RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        view.startAnimation(animation);
    }

    private void setType() {
        switch (type) {
            // Coins are stored scaled by 10000, so amount 25000 becomes 2.5f before bigNumber4
            // formats it. The tips line adds amount to the user's current money before the same
            // scaling, so it previews the balance after the claim.
            case 1:
                mIvImage.setImageResource(R.drawable.dialog_base_red);
                mTvContent.setText("恭喜获得" + TextRuleUtils.bigNumber4(((float) amount) / 10000) + "步数币");
                mTvTips.setText("我的步数币: " + TextRuleUtils.bigNumber4(((float) (AppUtil.user.getMoney() + amount)) / 10000) + "步数币");
                break;
            case 4:
                mIvImage.setImageResource(R.drawable.dialog_base_step);
                // Steps are shown unscaled. With total 100 and amount 30, the tips line shows 130.
                mTvContent.setText("恭喜获得" + amount + "步数");
                mTvTips.setText("我的水滴: " + (total + amount) + "步数");
                break;
            case 110:
                // Stops the light's rotation started in initPop and hides both images, leaving
                // only the text and the relabelled button.
                mIvLight.clearAnimation();
                mIvLight.setVisibility(View.INVISIBLE);
                mIvImage.setVisibility(View.INVISIBLE);
                mTvButton.setText("确定");
                break;
        }
    }

    /**
     * Overwrites the content line set by setType(). A later setDouble() rewrites that line again
     * for types 1 and 4, so call this after doubling if the custom text must stay.
     */
    public void setContent(String text) {
        mTvContent.setText(text);
    }

    public void setDouble() {
        isDouble = true;
        mTvButton.setText("翻倍成功");
        // The doubling happens in place, so calling setDouble() twice quadruples the amount.
        // setType() then redraws the text with the new value.
        amount *= 2;
        setType();
    }

    private void startCountDownClose() {
        // Runs for four seconds with a tick each second. The label shows millisUntilFinished
        // truncated to whole seconds, so 2500 ms shows 2.
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvClose.setText(millisUntilFinished / 1000 + "秒后关闭");
            }

            @Override
            public void onFinish() {
                mTvClose.setEnabled(true);
                mTvClose.setText("点击关闭");
            }
        }.start();
    }

    private void loadExpressAd() {
        // The container is emptied before the request so an old ad view is not left showing while
        // a new one loads.
        mExpressContainer.removeAllViews();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(303, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        // 请求广告，成功后渲染第一条并放入容器
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d((ads == null ? 0 : ads.size()) + "  size");
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1). The listener is attached
                // before render() so that it is in place when the render result is reported.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                        // The rendered view replaces whatever the container holds, so a repeated
                        // render success does not stack views.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                    }
                });
                mTTAd.render();
            }
        });
    }
}

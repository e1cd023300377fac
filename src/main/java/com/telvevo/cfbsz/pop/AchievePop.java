/*
 * Shows a full-screen reward popup. It dims the activity, spins a light image, fills its texts
 * from a RewardBean according to a type code, and locks its close label behind a four-second
 * countdown. The constructor does everything: it inflates the layout, wires clicks, starts the
 * countdown and the animation, optionally requests one banner express ad, and shows the window
 * centred. Callers attach listeners after construction, and these still work because each listener
 * is read only when a click or dismissal happens. Dismissal restores the background alpha and then
 * notifies the close listener.
 */
package com.telvevo.cfbsz.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.telvevo.cfbsz.business.bean.RewardBean;
import com.telvevo.cfbsz.utils.CommonUtils;
import com.telvevo.cfbsz.utils.LogUtils;

import java.util.List;

public class AchievePop extends PopupWindow implements View.OnClickListener {


    private Activity context;
    /**
     * Selects the content in setType: 1 shows coins, 4 shows steps, and 110 hides the light, the
     * image and the button. Any other value keeps the layout as inflated.
     */
    private int type;
    private ImageView mIvLight;
    private ImageView mIvImage;
    private TextView mTvContent;
    private TextView mTvButton;
    private ImageView mIvSmall;
    private TextView mTvTips;
    private TextView mTvClose;
    /**
     * Read only for types 1 and 4, where both it and its data must be non-null.
     */
    private RewardBean rewardBean;
    /**
     * Holds the first ad of a successful, non-empty load; it is never assigned otherwise.
     */
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;
    private boolean isDouble = true;

    public AchievePop(Activity context, int type, RewardBean rewardBean) {
        this.context = context;
        this.type = type;
        this.rewardBean = rewardBean;
        // Created before initPop because loadExpressAd, which initPop calls, needs this loader.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        initPop();
    }


    private void initPop() {
        // Dims the activity window to 70 percent; the dismiss listener restores it to 1.0.
        CommonUtils.setBackgroundAlpha(context, 0.7f);
        View view = View.inflate(context, R.layout.pop_achieve, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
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

        // The label stays disabled until the countdown's onFinish enables it, so tapping it cannot
        // dismiss the popup earlier.
        mTvClose.setEnabled(false);
        rotateAnim(mIvLight);
        setType();
        startCountDownClose();



        // The banner is requested only when the app-wide switch value id_22 equals 1; otherwise
        // the container stays as inflated.
        if(MyApplication.getMyApplication().getSwitchBean().id_22 == 1) {
            loadExpressAd();
        }


        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.setBackgroundAlpha(context, 1.0f);
                if (onCloseClickListener != null) {
                    onCloseClickListener.onCloseClick();
                }
            }
        });
        setAnimationStyle(R.style.pop_animation);
        // Because this runs inside the constructor, the popup is on screen as soon as it is
        // created.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // The main button only forwards the tap to its listener and leaves the popup open; only
        // the close label dismisses it here.
        switch (v.getId()) {
            case R.id.tv_pop_achieve_button:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick();
                }
              break;
            case R.id.tv_pop_achieve_close:
                dismiss();
              break;
        }
    }


    private OnButtonClickListener onButtonClickListener;
    private OnDoubleClickListener onDoubleClickListener;
    /**
     * The button and close listeners may be null, and each is checked before use.
     */
    private OnCloseClickListener onCloseClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    private void rotateAnim(View view) {
        // Makes one full turn about the view's centre (pivot 0.5, 0.5 of its own size) every 3000
        // ms at constant speed, restarting from the beginning forever.
        RotateAnimation animation = new RotateAnimation(0f, 359f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);//循环执行
        animation.setRepeatMode(Animation.RESTART);
        view.startAnimation(animation);
    }


    private void setType() {
        switch (type) {
            case 1:
                mIvImage.setImageResource(R.mipmap.image_achieve_gold);
                // Concatenates the awarded amount and the running total from rewardBean.data into
                // the two texts.
                mTvContent.setText("恭喜获得" + rewardBean.data.money + "步数币");
                mTvTips.setText("我的步数币: " + rewardBean.data.totalMoney + "步数币");
                break;
            case 4:
               mIvImage.setImageResource(R.mipmap.image_achieve_water_drop);
                mTvContent.setText("恭喜获得" + rewardBean.data.money + "步数");
                mTvTips.setText("我的步数: " + rewardBean.data.totalMoney + "步数");
                break;
            case 110:
                // rotateAnim has already started the spin before setType runs, so it must be
                // cleared here before the view is hidden.
                mIvLight.clearAnimation();
                mIvLight.setVisibility(View.INVISIBLE);
                mIvImage.setVisibility(View.INVISIBLE);
                mTvButton.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Replaces the text chosen by setType; it only has an effect when called after construction.
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }


    private void startCountDownClose() {
       // Runs for four seconds with a tick each second. onTick divides the remaining milliseconds
       // by 1000 with integer truncation, so for example 2999 ms shows 2.
       new CountDownTimer(4000,1000) {
           @Override
           public void onTick(long millisUntilFinished) {
            mTvClose.setText(millisUntilFinished/1000+"秒后关闭");
           }
           @Override
           public void onFinish() {
            // The close label becomes clickable only here.
            mTvClose.setEnabled(true);
            mTvClose.setText("点击关闭");
           }
       }.start();
    }




    /**
     * Requests one banner express ad and, once it has rendered, makes its view the only child of
     * mExpressContainer.
     */
    private void loadExpressAd() {
        //step4:移除之前的广告View
        mExpressContainer.removeAllViews();
        //step5:创建AdSlot，设置Banner尺寸
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(303, 0) //广告view的宽高，单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //step6:请求广告，对请求回调的广告数量进行判断
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                // A failed load leaves the container empty.
                mExpressContainer.removeAllViews();
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads ) {
                LogUtils.d((ads == null ? 0 : ads.size())+"  size");
                // A null or empty result returns without touching mTTAd or the container.
                if (ads == null || ads.size() == 0) {
                    return;
                }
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
                        // Clears the container first so the rendered view is the only thing left
                        // in it.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                    }
                });

                // The interaction listener is set before render so that onRenderSuccess can
                // receive the view and place it.
                mTTAd.render();

            }
        });
    }



}

/*
 * Centered tip dialog with a settable title and content that can also carry one banner express ad
 * in a container inside it. The constructor creates the ad loader, builds and shows the window,
 * and starts the ad request only when an app-wide switch flag is on. The ad view is added only
 * when the SDK reports a successful render, so the tip appears first and the ad may arrive later
 * or not at all. setTitle, setTitleSize and setContent update views that are already on screen.
 * Dismissal restores activity opacity and then calls the optional close listener.
 */
package com.telvevo.cfbsz.business.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.telvevo.cfbsz.utils.CommonUtils;
import com.telvevo.cfbsz.utils.LogUtils;

import java.util.List;

public class TipsPop extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private TextView mTvTitle;
    private TextView mTvContent;
    private FrameLayout mExpressContainer;

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    public TipsPop(Activity context) {
        this.context = context;
        // The loader must exist before initPop runs, since initPop may call loadExpressAd, which
        // uses it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        initPop();
    }

    private void initPop() {
        CommonUtils.setBackgroundAlpha(context, 0.7f);
        View v = View.inflate(context, R.layout.pop_tips, null);
        setContentView(v);
        setFocusable(true);
        setOutsideTouchable(true);//设置是否允许在外点击使其消失
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));//去除背景

        mTvTitle = v.findViewById(R.id.tv_pop_tips_title);
        mTvContent = v.findViewById(R.id.tv_pop_tips_content);
        ImageView ivClose = v.findViewById(R.id.iv_pop_close);

        mExpressContainer = v.findViewById(R.id.fl_pop_achieve_gold_container);

        ivClose.setOnClickListener(this);

        //开关打开时加载模板广告
        if (MyApplication.getMyApplication().getSwitchBean().id_22 == 1) {
            // Only an id_22 value of exactly 1 triggers the request; any other value leaves the
            // container as the layout defines it.
            loadExpressAd();
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.setBackgroundAlpha(context, 1f);
                // The listener is read at dismiss time, so setOnCloseListener may be called after
                // construction; it fires for every dismiss path, including outside touches.
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        setAnimationStyle(R.style.pop_animation);
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pop_close:
                dismiss();
                break;
        }
    }

    //***** 暴露方法 *****
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels.
     */
    public void setTitleSize(float size) {
        mTvTitle.setTextSize(size);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }
    //***** 暴露方法 *****

    private void loadExpressAd() {
        // Emptying the container before requesting means no earlier ad view stays behind.
        mExpressContainer.removeAllViews();
        // Asks for a single ad with an accepted express size of 303 by 0 and an image size of 640
        // by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(303f, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.d("load error : " + i + ", " + s);
                // On a load error the container is emptied again, so nothing ad-related remains
                // visible.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d((ads == null ? 0 : ads.size()) + "  size");
                // A null or empty result stops here, with nothing rendered or added.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1); keeping it in mTTAd ties the
                // listener and the render call to the same object.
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
                        // A render failure is only logged, so the container stays as cleared
                        // before the request.
                        LogUtils.d(msg + " code:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.d("渲染成功");
                        // The rendered view replaces whatever the container holds, so at most one
                        // ad view is shown.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                    }
                });
                //调用render方法开始渲染广告
                mTTAd.render();
            }
        });
    }


    public interface OnCloseListener {
        void onClose();
    }

    /**
     * This stays null unless set, in which case dismissal notifies nobody.
     */
    private OnCloseListener onCloseListener;

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

}

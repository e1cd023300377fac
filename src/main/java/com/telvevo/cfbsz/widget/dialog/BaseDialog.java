/*
 * Base for the app's dialogs: it builds a shared frame with a title, two buttons and a banner
 * slot, inflates the subclass content into it, and applies settings that setters stored before
 * show(). onCreate reads those fields only once, so setters called after the first show do not
 * change the dialog. Button taps call onConfirmClick or onCancleClick, which pass the dialog to
 * the matching listener with 1 or 0, and then the dialog dismisses. Every dismissal calls
 * onDialogDissmiss. When app switch id_22 equals 1, a banner express ad is loaded and placed in
 * the banner container once it renders.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.LogUtils;

import java.util.List;

public abstract class BaseDialog extends AlertDialog {

    /**
     * Read only in onCreate: false installs keylistener, which swallows the Back key.
     */
    private boolean cancelAble=true;
    private boolean showTitle=true;
    private boolean noneMeueButton = false;
    /**
     * Context from the constructor; it is used to inflate the content layout and by subclasses,
     * and the dislike dialog casts it to Activity.
     */
    protected Context mContext;


    protected FrameLayout mBannerContainer;
    private String title;
    private String posiText;
    private String negText;

    private boolean confirmMode;//单按钮模式
    private TextView titleView;
    private Button negBtn;
    private Button posiBtn;
    /**
     * Listeners receive this dialog and a fixed which value: 1 for confirm and 0 for cancel.
     * listListener is only stored and returned by getListListener.
     */
    private OnClickListener listener;
    private OnClickListener cancleListener;

    private OnClickListener listListener;
    protected TTAdNative mTTAdNative;
    protected TTNativeExpressAd mTTAd;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;

    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public boolean isNoneMeueButton() {
        return noneMeueButton;
    }

    public void setNoneMeueButton(boolean noneMeueButton) {
        this.noneMeueButton = noneMeueButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosiText(String posiText) {
        this.posiText = posiText;
    }

    public void setNegText(String negText) {
        this.negText = negText;
    }

    public void setConfirmMode(boolean confirmMode) {
        this.confirmMode = confirmMode;
    }

    public void setCancelAble(boolean isCancelable){
        cancelAble=isCancelable;
    }
    public void showTitle(boolean showTitle){
        this.showTitle=showTitle;
    }
    public void setListClickListener(OnClickListener listener){
        listListener=listener;
    }

    public void setCancleClickListener(OnClickListener listener){
        cancleListener=listener;
    }
    public OnClickListener getListListener() {
        return listListener;
    }

    public void setConfirmListener(OnClickListener listener){
        this.listener=listener;
    }

    public OnClickListener getConfirmListener(){
        return listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad loader is built from AppUtil.mContext rather than the dialog's context, and it
        // must exist before loadExpressAd runs at the end of onCreate.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(AppUtil.mContext);
        // Returning 0 from getBaseLayoutId keeps the shared dialog_base frame. Any other layout id
        // replaces it, and that layout must still contain every view id looked up below, or those
        // lookups return null and the calls on them fail.
        if (getBaseLayoutId() == 0) {
            setContentView(R.layout.dialog_base);
        } else {
            setContentView(getBaseLayoutId());
        }
        // Content is inflated with no parent, so layout_ attributes on its root are ignored, and
        // it is then appended to ll_dialog_container; 0 means the dialog has no content.
        if (getContentLayoutId() != 0) {
            View contentView = LayoutInflater.from(mContext).inflate(getContentLayoutId(), null);
            ViewGroup viewGroup = findViewById(R.id.ll_dialog_container);
            viewGroup.addView(contentView);
        }

        mBannerContainer = findViewById(R.id.banner_container);

        titleView= findViewById(R.id.tv_dialog_title);
        negBtn= findViewById(R.id.btn_dialog_menu1);
        // The listener runs before dismiss, so it sees the dialog still showing; the dismiss then
        // reaches onDialogDissmiss through the dismiss listener set below.
        negBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancleClick();
                dismiss();
            }
        });
        posiBtn= findViewById(R.id.btn_dialog_menu2);
        posiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick();
                dismiss();
            }
        });

        // Null fields keep the texts from the layout. Button texts are parsed as HTML, so simple
        // markup can style them.
        if (title!=null){
            titleView.setText(title);
        }
        if (posiText!=null){
            posiBtn.setText(Html.fromHtml(posiText));
        }
        if (negText!=null){
            negBtn.setText(Html.fromHtml(negText));
        }

        // Only the negative button is hidden; the positive button and its confirm path stay.
        if(confirmMode){
            negBtn.setVisibility(View.GONE);
        }

        if(noneMeueButton){
            View ll_menu_container=findViewById(R.id.ll_menu_container);
            ll_menu_container.setVisibility(View.GONE);
        }
        if(!cancelAble){
            setOnKeyListener(keylistener);
        }

        if(!showTitle){
            titleView.setVisibility(View.GONE);
        }
        // This replaces any dismiss listener set before show(), so subclasses react to dismissal
        // through onDialogDissmiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDialogDissmiss();

            }
        });
        // The switch bean is read from the application on each onCreate; any value other than 1
        // skips the banner request, and the container keeps what the layout gives it.
        if (MyApplication.getMyApplication().getSwitchBean().id_22 == 1){
            loadExpressAd();
        }
    }

    /**
     * Called by the positive button before dismiss; with a null listener the tap only dismisses.
     */
    public void onConfirmClick(){
        if(listener!=null){
            listener.onClick(this,1);
        }
    }

    public void onCancleClick(){
        if(cancleListener!=null){
            cancleListener.onClick(this, 0);
        }
    }
    /**
     * Empty hook, called from the dismiss listener on every dismissal, whichever button or path
     * caused it.
     */
    public void onDialogDissmiss(){

    }
    /**
     * Clears the banner slot, then asks the ad SDK for a single banner express ad; the result
     * arrives later through the listener callbacks.
     */
    private void loadExpressAd() {
        mBannerContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(303, 0)

                .setImageAcceptedSize(640, 320)
                .build();

        // Loading is asynchronous. onError clears the slot. On success the first ad gets an
        // interaction listener and is rendered, and only a successful render puts its view into
        // mBannerContainer.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d(ads.size() + "  size");
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, since the slot requests a count of one.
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
                        // Cleared again first so that a repeated render never stacks two ad views.
                        mBannerContainer.removeAllViews();
                        mBannerContainer.addView(view);
                    }
                });
                //调用render开始渲染广告
                mTTAd.render();
            }
        });
    }
    /**     * 设置dislike弹窗     */
    private void bindDislikeAction(TTNativeAd ad, View dislike) {
        // mContext must be an Activity here, or the cast throws; a null dislike dialog leaves the
        // click handler doing nothing.
        TTAdDislike dislikeDialog = ad.getDislikeDialog((Activity) mContext);
        if (dislikeDialog != null) {
            dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    //用户选择不喜欢原因后，移除广告展示
                    mBannerContainer.removeAllViews();
                    mBannerContainer.setVisibility(View.GONE);                }
                @Override
                public void onCancel() {            }
            });        }        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                if (dislikeDialog != null) {
                dislikeDialog.showDislikeDialog();                }
            }
        });
    }    protected Button mCreativeButton;
    /**
     * Sets mCreativeButton's text as an ad app download moves through its states, and does nothing
     * while the button is null.
     */
    private final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            if (mCreativeButton != null) {
                mCreativeButton.setText("开始下载");
            }
        }        @SuppressLint("SetTextI18n")        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // A zero or unknown total shows 0 so there is no division by zero; otherwise the
                // percent uses integer division, so 300 of 1200 bytes gives 300*100/1200 = 25.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载中 percent: 0");
                } else {
                    mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }        @SuppressLint("SetTextI18n")        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载暂停 percent: 0");
                } else {
                    mCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("重新下载");
            }
        }        @Override
        public void onInstalled(String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击打开");
            }
        }        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击安装");
            }
        }    };    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // Returns true for Back events with repeat count 0, which covers the down and up of a
            // normal press, so Back does not cancel the dialog; other keys return false and get
            // the default handling.
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){

                return  true;
            }

            return false;
        }};

    /**
     * The default 0 keeps dialog_base; override it to supply a different frame layout.
     */
    public int getBaseLayoutId() {
        return 0;
    }

    /**
     * Layout inflated into ll_dialog_container; return 0 for a dialog with no extra content.
     */
    public abstract int getContentLayoutId();


}

/*
 * Fills the user's own page with avatar, name, invite code, balance, a withdraw button, five entry
 * rows and a banner ad. initWidget finds the views and sends their clicks to widgetClick, which
 * opens one screen for each view. initData then caches the application's SwitchBean, creates the
 * ad loader, fills the profile and loads the banner. The profile comes from AppUtil.user and is
 * filled again when an UpdateGold event, or a BaseEvent with code 10012, arrives over EventBus.
 * Flags on SwitchBean decide whether the share row, the withdraw button and the banner appear.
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
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.business.base.BaseFragment;
import com.telvevo.cfbsz.business.base.IBaseXPresenter;
import com.telvevo.cfbsz.business.bean.SwitchBean;
import com.telvevo.cfbsz.event.UpdateGold;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.CommonUtils;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.utils.LogUtils;
import com.telvevo.cfbsz.utils.SPUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;
import com.telvevo.cfbsz.utils.glide.GlideUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {


    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvId;
    private TextView mTvGoldAmount;
    private TextView mTvWithdraw;

    /**
     * Set from the application in initData; updateWithdraw and initAd read this cached copy, so
     * they run after that assignment.
     */
    private SwitchBean switchBean;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };



    /**
     * Holds at most one banner view, because each load and each successful render clear it before
     * anything is added.
     */
    private FrameLayout mExpressContainer;
    /**
     * The most recently loaded ad; each successful load replaces it.
     */
    private TTNativeExpressAd mTTAdExpress;
    /**
     * Created in initData; loadExpressAd requests banners through it, so it must be set before the
     * first load.
     */
    private TTAdNative mTTAdNativeExpress;



    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initWidget(View root) {
        // Registration is paired with unregister in onDestroy. The view may be set up again for
        // the same fragment, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIvAvatar = root.findViewById(R.id.iv_mine_avatar);
        mTvName = root.findViewById(R.id.tv_mine_name);
        mTvId = root.findViewById(R.id.tv_mine_id);
        TextView mTvCopy = root.findViewById(R.id.tv_mine_copy);
        LinearLayout llInviteCode = root.findViewById(R.id.ll_mine_invite_code);
        mTvGoldAmount = root.findViewById(R.id.tv_mine_gold_amount);
        mTvWithdraw = root.findViewById(R.id.tv_mine_withdraw);
        LinearLayout llTag1 = root.findViewById(R.id.ll_mine_tag_1);
        LinearLayout llTag2 = root.findViewById(R.id.ll_mine_tag_2);
        LinearLayout llTag3 = root.findViewById(R.id.ll_mine_tag_3);
        LinearLayout llTag4 = root.findViewById(R.id.ll_mine_tag_4);
        LinearLayout llTag5 = root.findViewById(R.id.ll_mine_tag_5);
        mExpressContainer = root.findViewById(R.id.fl_pop_achieve_gold_container);
        mIvAvatar.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        llInviteCode.setOnClickListener(this);
        mTvWithdraw.setOnClickListener(this);
        llTag1.setOnClickListener(this);
        llTag2.setOnClickListener(this);
        llTag3.setOnClickListener(this);
        llTag4.setOnClickListener(this);
        llTag5.setOnClickListener(this);
        // The share row (tag 1) shows only when id_35 is 1; any other value hides it.
        if (MyApplication.getMyApplication().getSwitchBean().id_35 == 1){
            llTag1.setVisibility(View.VISIBLE);
        }else {
            llTag1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // This order matters: updateWithdraw and initAd read switchBean, and initAd needs the ad
        // loader created on the next line.
        switchBean = MyApplication.getMyApplication().getSwitchBean();
        mTTAdNativeExpress = TTAdManagerHolder.get().createAdNative(getSelfActivity());
        updateWidget();
        updateWithdraw();
        initAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The switch is read from the application each time the page becomes visible, not from the
        // cached switchBean, so a changed switch takes effect on the next show. Each show requests
        // a fresh banner.
        // Before the view is set up there is nothing to load into; initAd loads it then.
        if (isVisibleToUser&&getView() != null&&MyApplication.getMyApplication().getSwitchBean().id_22 == 1){
            loadExpressAd();
        }
    }



    @Override
    protected void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_avatar:
            case R.id.tv_mine_name:
                // Avatar and name share one case; a tap opens login only while the IS_WEIXIN_LOGIN
                // flag in SPUtils is false, and does nothing once it is true.
                if (!SPUtils.getBoolean(getSelfActivity(), SPUtils.IS_WEIXIN_LOGIN)) {
                    Intents.loginActivity(getSelfActivity());
                }

                break;
            case R.id.tv_mine_copy:
                // Appending "" turns the numeric user id into a string for the clipboard; it is
                // the same value shown after the invite-code label.
                CommonUtils.manageCopy(getSelfActivity(), AppUtil.user.getUserId() + "");
                break;
            // The invite code row and tag 2 open the same screen.
            case R.id.ll_mine_invite_code:
                Intents.inviteCodeActivity(getSelfActivity());
                break;
            case R.id.tv_mine_withdraw:
                Intents.withdrawSubmitActivity(getSelfActivity());
                break;
            case R.id.ll_mine_tag_1:
                Intents.shareActivity(getSelfActivity());
                break;
            case R.id.ll_mine_tag_2:
                Intents.inviteCodeActivity(getSelfActivity());
                break;
            case R.id.ll_mine_tag_3:
                Intents.serviceActivity(getSelfActivity());
                break;
            case R.id.ll_mine_tag_4:
                Intents.suggestActivity(getSelfActivity());
                break;
            case R.id.ll_mine_tag_5:
                Intents.aboutActivity(getSelfActivity());
                break;
        }

    }

    @Override
    public IBaseXPresenter onBindPresenter() {
        return null;
    }

    @Subscribe
    public void onBaseEvent(BaseEvent event) {

        // Only code 10012 refreshes the profile; other BaseEvent codes are ignored.
        if (event.code == 10012) {
            updateWidget();
        }
    }

    private void initAd() {

        // Loads the first banner once setup is done; later shows of the page request new ones
        // through setUserVisibleHint.
        if (switchBean.id_22 == 1) {
            loadExpressAd();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateGold event) {
        // Delivered on the main thread, so updateWidget may change the views directly.
        updateWidget();
    }


    private void updateWidget() {
        // Avatar and name are set only when an openId is present; otherwise those views keep what
        // they already show. The invite code and balance lines are always rewritten.
        if (!TextUtils.isEmpty(AppUtil.user.getOpenId())) {
            GlideUtils.setNetAvatarBitmap(getSelfActivity(), AppUtil.user.getUserLogo(), mIvAvatar);
            mTvName.setText(AppUtil.user.getRealName());
        }
        mTvId.setText("邀请码:" + AppUtil.user.getUserId());
        // The float divisor keeps the fraction: money 25000 gives 25000 / 10000f = 2.5 and shows
        // "￥ 2.5", where integer division would show 2.
        mTvGoldAmount.setText("￥ " + AppUtil.user.getMoney() / (float) 10000);
    }

    private void updateWithdraw() {
        // The withdraw button is shown only when id_30 is 1; any other value hides it.
        if (switchBean.id_30 == 1) {
            mTvWithdraw.setVisibility(View.VISIBLE);
        } else {
            mTvWithdraw.setVisibility(View.GONE);
        }
    }


    //穿山甲原生模板Banner广告
    private void loadExpressAd() {
        // Clears any earlier banner so each reload starts from an empty container, which stays
        // empty if the request fails or returns no ad.
        mExpressContainer.removeAllViews();
        WindowManager wm = (WindowManager) getSelfActivity().getSystemService(Context.WINDOW_SERVICE);

        // The slot takes dp, so the screen's pixel width is divided by the density.
        float layoutWidth = (wm.getDefaultDisplay().getWidth()) / getResources().getDisplayMetrics().density;

        //创建AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("935068247") //原生模板广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(layoutWidth, 0 ) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320 )
                .build();

        //调用广告请求接口
        mTTAdNativeExpress.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Logs the error code and message, and keeps the container empty.
                LogUtils.d("load error : " + i + ", " + s);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d((ads == null ? 0 : ads.size()) + "  size");
                // A null or empty result returns early; the container stays empty because it was
                // cleared before the request.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                //获取TTNativeExpressAd对象绑定到自己的渲染容器
                mTTAdExpress = ads.get(0);
                // Only the first ad is used, matching the single ad requested. The interaction
                // listener and the dislike callback are attached before render() is called, so
                // they are in place when the render result comes back.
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
                        // The rendered view replaces whatever the container holds, so only one
                        // banner is ever shown.
                        LogUtils.d("渲染成功");
                        //返回view的宽高 单位 dp

                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                    }
                });
                //dislike设置
                bindDislike(mTTAdExpress, mExpressContainer);
                // Rendering starts only after both callbacks are set; the ad view reaches the
                // container only through onRenderSuccess.
                mTTAdExpress.render();
            }
        });
    }


    private void bindDislike(TTNativeExpressAd ad, FrameLayout container) {
        // Choosing a dislike reason empties the given container and hides the banner until the
        // next load; cancelling leaves the banner shown.
        ad.setDislikeCallback(getSelfActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in initWidget, so the destroyed fragment stops receiving
        // UpdateGold and BaseEvent posts.
        EventBus.getDefault().unregister(this);
    }

}

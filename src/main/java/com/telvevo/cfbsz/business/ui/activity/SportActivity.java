/*
 * Shows the sport ranking screen: a header with the user's own rank, a list of ranked entries and,
 * when a remote switch allows, a native banner ad. initData builds the adapter over the sportRanks
 * list and requests the ranking, whose reply fills the header and refills that list. onResume asks
 * for a once-per-day reward and shows it in a dialog. The invite image's visibility comes from a
 * global flag and a switch, and is reapplied on each GoneInviteBtnEvent received between
 * initView's register and onDestroy's unregister. The banner path loads ads through the native ad
 * SDK, inflates one ad view and keeps its creative button so the download listener can write
 * progress onto it.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.business.base.BaseActivity;
import com.telvevo.cfbsz.business.base.IBaseXPresenter;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.event.GoneInviteBtnEvent;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.RankItem;
import com.telvevo.cfbsz.model.SportRank;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.LogUtil;
import com.telvevo.cfbsz.util.SpUtil;
import com.telvevo.cfbsz.util.TimeUtil;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.widget.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 运动界面
 */
public class SportActivity extends BaseActivity {

    /**
     * Supplies the layout resource for the base activity.
     */
    @Override
    protected int setContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_sport;
    }

    /**
     * Returns no presenter; the network calls below are made from the activity itself.
     */
    @Override
    public IBaseXPresenter onBindPresenter() {
        return null;
    }


    /**
     * Passed to SportRankAdapt's constructor; setUserRankList refills this same list in place and
     * then notifies the adapter.
     */
    private List<RankItem> sportRanks = new ArrayList<>();
    private SportRankAdapt sportRankAdapt;

    private TextView sportRankTipTv;
    private RecyclerView rankRv;
    private TextView sportRankMyTv;
    private TextView sportRankMyInfoTv;
    private TextView sportRankMyScoreTv;
    private TextView sportRankMyGoldTv;
    private ImageView inviteFriendIv;
    /**
     * Holds the inflated banner; it is emptied before each new banner is added and hidden after a
     * dislike choice.
     */
    private FrameLayout mBannerContainer;

    /**
     * Finds the views, styles the tip text and wires the invite and back clicks; it also registers
     * for events, so onDestroy's unregister must stay paired with it.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        RelativeLayout goBackRl = findViewById(R.id.rl_back);
        sportRankTipTv = findViewById(R.id.tv_sport_tip);
        rankRv = findViewById(R.id.rv_rank);
        sportRankMyTv = findViewById(R.id.tv_rank_my);
        sportRankMyInfoTv = findViewById(R.id.tv_my_info);
        sportRankMyScoreTv = findViewById(R.id.tv_my_step_score);
        sportRankMyGoldTv = findViewById(R.id.tv_gold_my);
        inviteFriendIv = findViewById(R.id.iv_invite_friend_3w);
        mBannerContainer = findViewById(R.id.banner_container);


        //分享
        if (AppUtil.isgundong == 0) {
            inviteFriendIv.setVisibility(View.VISIBLE);
        } else {
            inviteFriendIv.setVisibility(View.INVISIBLE);
        }
        // Characters 3 to 6, the digits 2000, are colored; end index 7 is exclusive, so the span
        // indices must change if the text before or inside it changes length.
        SpannableString spannableString = new SpannableString("排名前2000名 获得现金收益");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_ffb321));
        spannableString.setSpan(colorSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sportRankTipTv.setText(spannableString);
        inviteFriendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intents.shareActivity(getSelfActivity());

            }
        });

        // This switch check runs after the isgundong check above and overrides it: id_35 == 1
        // shows the image, otherwise it is removed from layout (GONE).
        if (MyApplication.getMyApplication().getSwitchBean().id_35 == 1) {
            inviteFriendIv.setVisibility(View.VISIBLE);

        } else {
            inviteFriendIv.setVisibility(View.GONE);

        }
        //使用同一个点击事件，然后在onclick监听事件中进行多次判断
        goBackRl.setOnClickListener(this);
    }

    /**
     * Uses rankRv, so initView must already have run; mTTAdNative is created before loadBannerAd,
     * which calls it.
     */
    @Override
    protected void initData() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getSelfActivity());

        sportRankAdapt = new SportRankAdapt();
        rankRv.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        rankRv.setAdapter(sportRankAdapt);
        getRankDatas();

        // A banner is requested only when switch id_22 is 1; otherwise no ad is loaded.
        if (MyApplication.getMyApplication().getSwitchBean().id_22 == 1) {
            loadBannerAd("YOUR_AD_CODE_ID");

        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Only the back area is registered with this listener in initView; other ids fall through and
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
        }
    }

    /**
     * Delivered on the main thread so it can touch views; it reapplies only the isgundong rule,
     * not the id_35 switch used in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoneInviteBtnEvent event) {
        if (AppUtil.isgundong == 0) {
            inviteFriendIv.setVisibility(View.VISIBLE);
        } else {
            inviteFriendIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the bus no longer holds this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the sport reward at most once per day as judged by the stored timestamp; called
     * from every onResume.
     */
    private void getReward() {
        // Reads when a reward was last stored; the default 0L is what comes back when none has
        // been stored.
        boolean today = TimeUtil.isToday(SpUtil.getLong("sp_key_string_GET_SPORT_REWARD", 0L));
        LogUtil.e("today: " + today);
        if (!today) {
            addSubscribe(ApiManager.getInstance().getSportReward(Constants.GET_SPORT_REWARD, 0, 0, AppUtil.getAskDeviceAndUser(""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<BaseResponse<RankItem>>() {
                        @Override
                        protected void onNextResp(BaseResponse<RankItem> response) {
                            if (null == response || null == response.data) {
                                return;
                            }
                            // The timestamp is saved only after a non-null reply, so an error or
                            // empty reply lets the next onResume try again the same day.
                            SpUtil.setLong("sp_key_string_GET_SPORT_REWARD", System.currentTimeMillis());
                            RankItem rankItem = response.data;
                            // Money is passed here unscaled, unlike the header and list, which
                            // divide it by 10000.
                            DialogHelper.getInstance().showSpartRank(getSelfActivity(), rankItem.getMoney(), rankItem.getRank());
                        }

                        @Override
                        protected void onErrorResp(String msg, int code) {

                        }
                    }));
        }
    }

    /**
     * Fetches the ranking once, from initData; errors are ignored, leaving the header and list as
     * laid out.
     */
    private void getRankDatas() {
        addSubscribe(ApiManager.getInstance().getSportRank(Constants.GET_SPORT_RANK, 0, 0, AppUtil.getAskDeviceAndUser(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<SportRank>>() {
                    @Override
                    protected void onNextResp(BaseResponse<SportRank> response) {
                        if (null == response || null == response.data) {
                            return;
                        }

                        // Header and list are filled independently; each setter returns early on
                        // its own null or empty input.
                        List<RankItem> rankList = response.data.getRankList();
                        RankItem userRank = response.data.getUserRank();
                        setUserRank(userRank);
                        setUserRankList(rankList);
                    }

                    @Override
                    protected void onErrorResp(String msg, int code) {

                    }
                }));
    }

    private void setUserRank(RankItem userRank) {
        if (null == userRank) return;

        // Concatenating with an empty string turns each value into text; a null name would show as
        // the word null.
        sportRankMyTv.setText("" + userRank.getRank());
        sportRankMyInfoTv.setText("" + userRank.getRealName());
        sportRankMyScoreTv.setText("" + userRank.getTotalNum());
        // Money is shown divided by 10000 as a float, e.g. 12345 becomes 1.2345.
        sportRankMyGoldTv.setText(String.valueOf(userRank.getMoney() / 10000f));
    }

    private void setUserRankList(List<RankItem> sportRanks) {
        // A null or empty list keeps the rows already shown instead of clearing them.
        if (null == sportRanks || sportRanks.isEmpty()) return;

        // Refilled in place because this is the list handed to the adapter; the null check covers
        // a call before initData creates the adapter.
        this.sportRanks.clear();
        this.sportRanks.addAll(sportRanks);
        if (null != sportRankAdapt) {
            sportRankAdapt.notifyDataSetChanged();
        }
    }

    /**
     * Binds one RankItem per row: an alternating background, a medal image for the top three
     * positions and a plain number for the rest.
     */
    private class SportRankAdapt extends BaseQuickAdapter<RankItem, BaseViewHolder> {

        public SportRankAdapt() {
            super(R.layout.item_sport_rank, sportRanks);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, RankItem item) {
            // The row position comes from the item's index in the adapter data, found with
            // indexOf, not from the holder's position.
            int index = getData().indexOf(item);
            int showIndex = index + 1;
            // Even positions get the tinted background: index 1 gives showIndex 2 and color
            // ffe789, index 0 gives 1 and white.
            if (showIndex % 2 == 0) {
                helper.setBackgroundColor(R.id.rl_sport_rank_item_bg, getResources().getColor(R.color.text_ffe789));
            } else {
                helper.setBackgroundColor(R.id.rl_sport_rank_item_bg, getResources().getColor(R.color.white_text));
            }

            TextView tvRank = helper.getView(R.id.tv_rank);
            // Positions 1 to 3 show a medal drawable with empty text; the else branch clears the
            // drawable because a recycled row may still carry one.
            if (showIndex == 1) {
                tvRank.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.rank_1), null, null, null);
                tvRank.setCompoundDrawablePadding(4);
                tvRank.setText("");
            } else if (showIndex == 2) {
                tvRank.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.rank_2), null, null, null);
                tvRank.setCompoundDrawablePadding(4);
                tvRank.setText("");
            } else if (showIndex == 3) {
                tvRank.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.rank_3), null, null, null);
                tvRank.setCompoundDrawablePadding(4);
                tvRank.setText("");
            } else {
                tvRank.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvRank.setText(showIndex + "");
            }

            helper.setText(R.id.tv_name, item.getRealName() + "");
            helper.setText(R.id.tv_score, item.getTotalNum() + "");
            // Same scaling as the header: money 500 shows as 0.05.
            helper.setText(R.id.tv_gold, String.valueOf(item.getMoney() / 10000f));
        }
    }

    /**
     * The analytics resume call is paired with the one in onPause; the reward check runs on every
     * return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        getReward();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*广告*/
    protected TTAdNative mTTAdNative;

    /**
     * Creative button of the banner currently shown; the download listener writes its status text
     * here after checking it for null.
     */
    private Button mCreativeButton;

    /**
     * Asks for up to 3 native ads for the given code id with a 600x257 image size; only the first
     * ad returned is displayed.
     */
    private void loadBannerAd(String currentCodeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(currentCodeId)
                .setSupportDeepLink(true)
                .setNativeAdType(1)
                .setImageAcceptedSize(600, 257)
                .setAdCount(3)
                .build();


        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged, so the banner container stays as it was.
                LogUtil.e("" + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // Glide refuses a load for a destroyed activity, so a late answer is dropped.
                if (ads.get(0) == null || isDestroyed()) {
                    return;
                }
                // Inflated with the container as parent for layout params but not attached; it is
                // added only after the old views are removed.
                final View banner = LayoutInflater.from(getSelfActivity()).inflate(R.layout.native_ad, mBannerContainer, false);
                if (banner == null) {
                    return;
                }

                // The old button reference is dropped before the banner is replaced; setAdData
                // assigns the new button.
                if (mCreativeButton != null) {
                    mCreativeButton = null;
                }

                // Emptying the container first keeps one banner in it at a time.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(banner);
                setAdData(banner, ads.get(0));
            }
        });
    }

    /**
     * Fills the title, description, image and icon, picks the creative button text by interaction
     * type, and registers the views with the SDK for clicks and dislike.
     */
    private void setAdData(View banner, TTNativeAd banAd) {
        //设置广告title
        TextView title = banner.findViewById(R.id.tv_native_ad_title);
        title.setText(banAd.getTitle());
        //设置广告描述
        TextView descriptionTextView = banner.findViewById(R.id.tv_native_ad_desc);
        descriptionTextView.setText(banAd.getDescription());

        ImageView dislike = banner.findViewById(R.id.img_native_dislike);
        bindDislikeAction(banAd, dislike);

        //创意按钮
        mCreativeButton = banner.findViewById(R.id.btn_native_creative);

        /**设置广告图片*/
        if (banAd.getImageList() != null && !banAd.getImageList().isEmpty()) {
            // Only the first image is shown, and only if the SDK marks it valid.
            TTImage image = banAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView imgView = banner.findViewById(R.id.iv_native_image);
                Glide.with(this).load(image.getImageUrl()).into(imgView);
            }
        }

        /**设置广告icon*/
        TTImage icon = banAd.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView iv = banner.findViewById(R.id.iv_native_icon);
            Glide.with(this).load(icon.getImageUrl()).into(iv);
        }

        switch (banAd.getInteractionType()) {
            // Download ads also receive the activity and the download listener, which later
            // overwrites this button text with progress.
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                //如果初始化ttAdManager.createAdNative(getApplicationContext())没有传入activity 则需要在此传activity，否则影响使用Dislike逻辑
                banAd.setActivityForDownloadApp(this.getSelfActivity());
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即下载");
                banAd.setDownloadListener(mDownloadListener); // 注册下载监听器
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            // Other interaction types hide the creative button.
            default:
                mCreativeButton.setVisibility(View.GONE);
        }


        //可点击view
        final List<View> clickViews = new ArrayList<>();
        //触发创意广告的view（点击下载或拨打电话）
        final List<View> creativeViews = new ArrayList<>();

        // The whole banner is a click area, while the creative button triggers the ad's own
        // action.
        clickViews.add(banner);
        creativeViews.add(mCreativeButton);

        // All three interaction callbacks are empty here.
        banAd.registerViewForInteraction((ViewGroup) banner, clickViews, creativeViews, dislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }
        });

    }

    /**
     * 设置广告的不喜欢，选择后移除并隐藏广告容器
     *
     * @param ad       广告实体
     * @param dislike 不喜欢按钮
     */
    private void bindDislikeAction(TTNativeAd ad, View dislike) {
        //使用默认模板中默认dislike弹出样式
        TTAdDislike ttAdDislike = ad.getDislikeDialog(getSelfActivity());
        // Choosing a dislike reason removes the banner and hides the container; nothing in this
        // class makes the container visible again.
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    mBannerContainer.removeAllViews();
                    mBannerContainer.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // A click does nothing when the SDK returned no dislike dialog.
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttAdDislike != null)
                    ttAdDislike.showDislikeDialog();
            }
        });
    }

    /**
     * Maps each download state to button text; each callback does nothing while no creative button
     * is set.
     */
    private final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            if (mCreativeButton != null) {
                mCreativeButton.setText("开始下载");
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // A non-positive total is caught here, so the division below never divides by
                // zero.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载中 percent: 0");
                } else {
                    // Integer math truncates the percent: 512 of 2048 bytes gives 51200 / 2048 =
                    // 25.
                    mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载暂停 percent: 0");
                } else {
                    // Same formula and zero guard as onDownloadActive.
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
        public void onInstalled(String fileName, String appName) {
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击打开");
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // Shown once the download completes; onInstalled later replaces it with the open
                // prompt.
                mCreativeButton.setText("点击安装");
            }
        }
    };
}

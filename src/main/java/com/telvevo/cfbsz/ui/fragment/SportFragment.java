/*
 * Shows a step-ranking screen: it fetches a ranking from the API, fills a header with the user's
 * own rank, name, step total and money, and lists the entries in a RecyclerView whose adapter
 * reads the shared rankItems list. Each time l reports the fragment visible, it asks for a daily
 * sport reward unless one was already stored for today, and shows the reward in a dialog. An
 * invite image is shown or hidden from AppUtils.inviteFlag, both in updateViews and whenever an
 * InviteStateEvent arrives on the EventBus that c registers with and c0 leaves.
 */
package com.telvevo.cfbsz.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.dialog.RewardDialogManager;
import com.app.core.event.InviteStateEvent;
import com.app.core.net.ApiClient;
import com.app.core.net.ResponseSubscriber;
import com.app.core.util.AppUtils;
import com.app.core.util.DateUtils;
import com.app.core.util.LogUtils;
import com.app.core.util.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.RankItem;
import com.telvevo.cfbsz.model.SportRank;
import com.telvevo.cfbsz.ui.activity.InviteFriendActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportFragment extends BaseFragment {

    /**
     * View fields are filled in findViews; the other methods use them without null checks, so
     * findViews must have run first.
     */
    public TextView sportTipView;

    public RecyclerView rankRecycler;
    public TextView rankMyView;
    public TextView myInfoView;
    public TextView myStepScoreView;
    public TextView goldMyView;
    public ImageView inviteFriendImage;

    public RankAdapter rankAdapter;

    /**
     * This list is handed to RankAdapter by reference, and showRankList refills this same instance
     * in place, so reassigning the field would leave the adapter showing the old list.
     */
    public List<RankItem> rankItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport;
    }

    @Override
    public void findViews() {
        sportTipView = findView(R.id.tv_sport_tip);

        rankRecycler = findView(R.id.rv_rank);
        rankMyView = findView(R.id.tv_rank_my);
        myInfoView = findView(R.id.tv_my_info);
        myStepScoreView = findView(R.id.tv_my_step_score);
        goldMyView = findView(R.id.tv_gold_my);

        inviteFriendImage = findView(R.id.iv_invite_friend_3w);
    }

    @Override
    public void initViews() {
        rankAdapter = new RankAdapter();
        rankRecycler.setLayoutManager(new LinearLayoutManager(d()));
        rankRecycler.setAdapter(rankAdapter);

        // The adapter is created and attached before the request starts, so showRankList normally
        // finds rankAdapter set when the response arrives.
        loadSportRank();
    }


    @Override
    public void updateViews() {
        // 根据开关显示邀请入口
        if (AppUtils.inviteFlag == 0) {
            inviteFriendImage.setVisibility(View.VISIBLE);
        } else {
            inviteFriendImage.setVisibility(View.INVISIBLE);
        }


        SpannableString spannableString = new SpannableString("排名前2000名 获得现金收益");
        // The span runs from index 3 up to but not including index 7, so it covers exactly the
        // characters '2000' in the tip text and only the number is colored.
        spannableString.setSpan(new ForegroundColorSpan(z().getColor(R.color.text_ffb321)), 3, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        sportTipView.setText(spannableString);

        inviteFriendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(InviteFriendActivity.class);
            }
        });
    }

    @Override
    public void c(@Nullable Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // This registration and the unregister in c0 must stay paired, so that the bus stops
        // delivering InviteStateEvent to this instance once c0 runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void c0() {
        super.c0();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void l(boolean isVisibleToUser) {
        super.l(isVisibleToUser);
        // The reward check runs on every change to visible, and loadSportReward itself limits the
        // request to once per day.
        if (isVisibleToUser) {
            loadSportReward();
        }
    }

    private void loadSportRank() {
        addSubscription(ApiClient.getApi().getSportRank(18, 0, 0, AppUtils.sign(""))
                .d(Schedulers.f())
                .a(AndroidSchedulers.mainThread())
                .a(new ResponseSubscriber<BaseResponse<SportRank>>() {
                    @Override
                    public void onSuccess(BaseResponse<SportRank> response) {
                        // A null response or null data is ignored, and the show methods also skip
                        // a null user rank or an empty list, leaving the old values on screen.
                        if (response != null && response.data != null) {
                            List<RankItem> rank = response.data.getRankList();
                            // 显示我的排名
                            RankItem userRank = response.data.getUserRank();
                            showUserRank(userRank);
                            // 显示排名
                            showRankList(rank);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {

                    }
                }));



    }

    private void loadSportReward() {
        // 今天未领取时才请求奖励
        boolean today = DateUtils.isToday(SpUtils.getLong("sp_key_string_GET_SPORT_REWARD", 0L));
        LogUtils.log("today: " + today);
        if (!today) {
            addSubscription(ApiClient.getApi().getSportReward(19, 0, 0, AppUtils.sign(""))
                    .d(Schedulers.f())
                    .a(AndroidSchedulers.mainThread())
                    .a(new ResponseSubscriber<BaseResponse<RankItem>>() {
                        @Override
                        public void onSuccess(BaseResponse<RankItem> response) {
                            if (response != null && response.data != null) {
                                // The timestamp is written only after a successful response with
                                // data, so a failed request is retried the next time the fragment
                                // becomes visible.
                                SpUtils.putLong("sp_key_string_GET_SPORT_REWARD", System.currentTimeMillis());


                                RankItem item = response.data;
                                RewardDialogManager.getInstance().showSportReward(SportFragment.this.d(), item.getMoney(), item.getRank());
                            }
                        }

                        @Override
                        public void onFailure(String msg, int code) {

                        }
                    }));

        }
    }

    private void showUserRank(RankItem userRank) {
        if (userRank == null) {
            return;
        }
        // 更新我的排名
        rankMyView.setText(userRank.getRank() + "");
        // 更新我的名字
        myInfoView.setText(userRank.getRealName() + "");
        // 更新步数
        myStepScoreView.setText(userRank.getTotalNum() + "");
        // 更新金币
        goldMyView.setText(userRank.getMoney() / 10000.0f + "");
    }

    private void showRankList(List<RankItem> rank) {
        if (rank == null || rank.isEmpty()) {
            return;
        }
        // Clearing and refilling the shared list, rather than replacing it, keeps the adapter's
        // reference valid before notifyDataSetChanged redraws the rows.
        rankItems.clear();
        rankItems.addAll(rank);
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportStateChanged(InviteStateEvent event) {
        // 根据开关显示邀请入口
        if (AppUtils.inviteFlag == 0) {
            inviteFriendImage.setVisibility(View.VISIBLE);
        } else {
            inviteFriendImage.setVisibility(View.INVISIBLE);
        }
    }


    public class RankAdapter extends BaseQuickAdapter<RankItem, BaseViewHolder> {

        public RankAdapter() {
            super(R.layout.item_sport_rank, rankItems);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, RankItem item) {
            // The row number comes from the item's index in the adapter data plus one, not from
            // its rank field, so the fourth item in the list shows 4.
            int adapterPos = getData().indexOf(item) + 1;
            // Even row numbers get the text_ffe789 color and odd ones white, giving alternating
            // stripes: row 1 is white and row 2 is colored.
            if (adapterPos % 2 == 0) {
                helper.b(R.id.rl_sport_rank_item_bg, z().getColor(R.color.text_ffe789));
            } else {
                helper.b(R.id.rl_sport_rank_item_bg, z().getColor(R.color.white_text));
            }

            TextView rankTv = helper.getView(R.id.tv_rank);
            // Rows 1 to 3 show a medal drawable instead of a number.
            if (adapterPos == 1) {
                rankTv.setCompoundDrawablesWithIntrinsicBounds(z().getDrawable(R.drawable.rank_1), null, null, null);
                rankTv.setCompoundDrawablePadding(4);
                rankTv.setText("");
            } else if (adapterPos == 2) {
                rankTv.setCompoundDrawablesWithIntrinsicBounds(z().getDrawable(R.drawable.rank_2), null, null, null);
                rankTv.setCompoundDrawablePadding(4);
                rankTv.setText("");
            } else if (adapterPos == 3) {
                rankTv.setCompoundDrawablesWithIntrinsicBounds(z().getDrawable(R.drawable.rank_3), null, null, null);
                rankTv.setCompoundDrawablePadding(4);
                rankTv.setText("");
            } else {
                // Drawables are cleared here because row views are reused; without this, a view
                // that showed a medal earlier would keep it after being bound to row 4 or later.
                rankTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                rankTv.setText(adapterPos + "");
            }

            helper.a(R.id.tv_name, item.getRealName() + "");
            helper.a(R.id.tv_score, item.getTotalNum() + "");
            helper.a(R.id.tv_gold, item.getMoney() / 10000.0f + "");
        }
    }


}

/*
 * Shows the user's balance and the withdrawal amounts as a three-column grid, and sends a
 * withdrawal for the chosen amount. The presenter loads the rules; its callbacks post messages to
 * the handler, which rebuilds the grid, shows a tip or applies a finished withdrawal. The grid
 * list mDataFirst is shared with the adapter and rebuilt by updateData, and selectedBean tracks
 * the chosen tile across reloads. A submit can start from the footer button or from event 10015,
 * and a verified reward video leads to a gold request that also reloads the list. isSubmitClick
 * blocks repeat taps from the footer button while a request is pending.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.ad.TTAdManagerHolder;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.business.adapter.WithdrawSubmitAdapter;
import com.telvevo.cfbsz.business.base.BaseActivity;
import com.telvevo.cfbsz.business.bean.BaseBean;
import com.telvevo.cfbsz.business.bean.WithdrawItemBean;
import com.telvevo.cfbsz.business.bean.WithdrawListBean;
import com.telvevo.cfbsz.business.contract.WithdrawSubmitContract;
import com.telvevo.cfbsz.business.pop.TipsPop;
import com.telvevo.cfbsz.business.pop.WithdrawListPop;
import com.telvevo.cfbsz.business.presenter.WithdrawSubmitPresenter;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.event.UpdateGold;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.model.TotalMoney;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.CommonUtils;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.utils.LogUtils;
import com.telvevo.cfbsz.utils.SPUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;
import com.telvevo.cfbsz.utils.glide.GlideUtils;
import com.telvevo.cfbsz.widget.CustomArrayList;
import com.telvevo.cfbsz.widget.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawSubmitActivity extends BaseActivity<WithdrawSubmitContract.WithdrawSubmitPtr> implements WithdrawSubmitContract.WithdrawSubmitUI {
    private RelativeLayout mRlBack;
    private TextView mTvTitle, mTvId, mTvName, mTvAmount, mTvTips;

    private ImageView mIvAvatar;

    private WithdrawSubmitAdapter withdrawSubmitAdapter;
    /**
     * Holds the most recently loaded reward ad; each showRewardVideo call replaces it.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private TTAdNative mTTAdNativeReward;
    /**
     * Set at the start of submit and cleared on every early return there and in
     * onWithdrawSubmitSuccess. While it is true the footer button does nothing. The event 10015
     * path calls submit without checking it.
     */
    private boolean isSubmitClick;
    /**
     * Money of the item just sent, which handler case 2 later takes off the local balance.
     */
    private int currentAmount;

    /**
     * Groups from the server's withdrawRuleList. Element 0 of a group describes its tile; element
     * 1, if present, supplies the button action once finishNum reaches ruleNum.
     */
    private ArrayList<CustomArrayList<WithdrawItemBean>> dataAll;
    /**
     * Items from windowWithdrawRuleList, which getPopList filters by windowParentId to fill the
     * pop-up list.
     */
    private ArrayList<WithdrawItemBean> dataPopAll;
    /**
     * First element of the selected tile's group; null until the first list load.
     */
    private WithdrawItemBean selectedBean;
    /**
     * The adapter is built on this very list, so updateData changes what it shows. It holds real
     * tiles, empty filler tiles and full-width spacer rows.
     */
    private List<CustomArrayList<WithdrawItemBean>> mDataFirst = new ArrayList<>();

    /**
     * A Handler made without a Looper binds to the thread that creates the activity, which is the
     * main thread. So messages posted from the presenter callbacks touch views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showTips((String) msg.obj);
                    break;
                case 1:
                    updateList();
                    break;
                case 2:
                    // Case 2 runs after a successful withdrawal. It takes the withdrawn amount off
                    // the locally held money, notifies other screens and reloads the list.
                    // currentAmount is set in submit just before the request.
                    AppUtil.user.setMoney(AppUtil.user.getMoney() - currentAmount);

                    EventBus.getDefault().post(new BaseEvent(10017));
                    EventBus.getDefault().post(new BaseEvent(10016));
                    EventBus.getDefault().post(new BaseEvent(10012));
                    // Reloads the rules so the grid shows the next withdrawal amount after this
                    // one.
                    getPresenter().withdrawList();
                    showTips("提现成功");
                    break;
                case 4:
                    new WithdrawListPop(getSelfActivity()).setData((ArrayList<WithdrawItemBean>) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected int setContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_withdraw_submit;
    }

    @Override
    protected void initView() {
        // Needed for onBaseEvent to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_withdraw_submit_title);

        RecyclerView mRvList = findViewById(R.id.rv_withdraw_submit);
        // Three spans per row. The span lookup in initListener gives tiles 1 span and spacer rows
        // all 3.
        GridLayoutManager manager = new GridLayoutManager(getSelfActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);

        withdrawSubmitAdapter = new WithdrawSubmitAdapter(mDataFirst);
        // Header and footer inflation sets mTvAmount, mTvName, mTvId, mIvAvatar and mTvTips.
        // initWidget writes to these, so it can only run after this.
        withdrawSubmitAdapter.addHeaderView(getHeader());
        withdrawSubmitAdapter.addFooterView(getFooter());

        mRvList.setAdapter(withdrawSubmitAdapter);
        mRlBack.setOnClickListener(this);
    }

    private View getHeader() {
        View view = View.inflate(getSelfActivity(), R.layout.header_withdraw_submit, null);
        mTvAmount = view.findViewById(R.id.tv_withdraw_submit_amount);
        mIvAvatar = view.findViewById(R.id.iv_withdraw_avatar);
        mTvName = view.findViewById(R.id.tv_withdraw_name);
        mTvId = view.findViewById(R.id.tv_withdraw_id);
        TextView mTvCopy = view.findViewById(R.id.tv_withdraw_copy);
        TextView mTvService = view.findViewById(R.id.tv_withdraw_service);

        mIvAvatar.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        mTvService.setOnClickListener(this);
        return view;
    }

    private View getFooter() {
        View view = View.inflate(getSelfActivity(), R.layout.footer_withdraw_submit, null);
        TextView mTvSubmit = view.findViewById(R.id.tv_withdraw_submit);
        mTvTips = view.findViewById(R.id.tv_withdraw_submit_tips);
        mTvSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initListener() {
        withdrawSubmitAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Reads spanSize straight from mDataFirst, so three tiles fill a row and each
                // spacer takes a whole row.
                return mDataFirst.get(position).spanSize;
            }
        });
        withdrawSubmitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Filler tiles and spacer rows are empty lists, so tapping them leaves the
                // selection unchanged.
                if (withdrawSubmitAdapter.getData().get(position).size() > 0) {
                    withdrawSubmitAdapter.setSelectPosition(position);
                    selectedBean = withdrawSubmitAdapter.getData().get(position).get(0);
                }
            }
        });
        withdrawSubmitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_item_withdraw_submit_list_2_button) {
                    // Acts on the selected tile, not on the row whose button was tapped. Example:
                    // selected group [A, B] with A.finishNum 3 and A.ruleNum 3 takes B's
                    // conditionType; with finishNum 2 it takes A's.
                    WithdrawItemBean bean = withdrawSubmitAdapter.getData().get(withdrawSubmitAdapter.getSelectPosition()).get(0);
                    if (bean.ruleType != 4 && bean.conditionType != 0) {
                        WithdrawItemBean itemData = withdrawSubmitAdapter.getData().get(withdrawSubmitAdapter.getSelectPosition()).size() > 1 && bean.finishNum >= bean.ruleNum
                                ? withdrawSubmitAdapter.getData().get(withdrawSubmitAdapter.getSelectPosition()).get(1) :
                                withdrawSubmitAdapter.getData().get(withdrawSubmitAdapter.getSelectPosition()).get(0);

                        switchButton(itemData.conditionType);
                    }
                }
            }
        });
    }

    /**
     * conditionType 2 opens the share screen and 3 plays a reward video; other values do nothing.
     */
    private void switchButton(int conditionType) {
        switch (conditionType) {
            case 2:
                Intents.shareActivity(getSelfActivity());
                break;
            case 3:
                showRewardVideo();
                break;
        }
    }

    @Override
    protected void initData() {
        // Created here because showRewardVideo uses it to load each ad.
        mTTAdNativeReward = TTAdManagerHolder.get().createAdNative(this);
        initWidget();
        getPresenter().withdrawList();
    }

    @Subscribe
    public void onBaseEvent(BaseEvent event) {
        // Code 10015 casts event.data to WithdrawItemBean, so anyone posting it must attach one.
        // Code 10011 refreshes only the header texts, not the grid.
        switch (event.code) {
            case 10015:
                submit((WithdrawItemBean)event.data);
                break;
            case 10011:
                initWidget();
                break;
        }
    }

    private void initWidget() {
        mTvTitle.setText("提现");
        mTvTips.setText("1，单笔提现最低0.3元，最高100元\n2，每个提现额度达到条件即可提现，提现成功后会有下一个提现额度任务\n3，若提示超过当日提现额度上限，请明日再来提现，提现额度每日0点更新\n4，如有产品提现、使用和反馈建议，请点击联系客服，我们看到留言会尽快回复\n5，步数赚零钱拥有最终解释权，官方拒绝一切作弊行为");
        // Name and avatar are filled only when the login flag is set; otherwise they keep their
        // layout values.
        if (SPUtils.getBoolean(getSelfActivity(), SPUtils.IS_WEIXIN_LOGIN)) {
            mTvName.setText(AppUtil.user.getRealName());
            GlideUtils.setNetAvatarBitmap(getSelfActivity(), AppUtil.user.getUserLogo(), mIvAvatar);
        }
        mTvId.setText("邀请码:" + AppUtil.user.getUserId());
        // Money is held in ten-thousandths and shown after a float division, e.g. 3000 becomes
        // ￥0.3.
        mTvAmount.setText("￥" + (float) AppUtil.user.getMoney() / 10000);
    }

    private void updateList() {
        // With no data the grid keeps whatever it showed before.
        if (dataAll == null || dataAll.size() == 0) {
            return;
        }
        ArrayList<CustomArrayList<WithdrawItemBean>> list = new ArrayList<>();
        for (int i = 0; i < dataAll.size(); i++) {
            // Only groups whose first item has windowParentId 0 become tiles. The rest reach the
            // user only as pop-up children through dataPopAll. This reads get(0), so every group
            // must be non-empty.
            if (dataAll.get(i).get(0).windowParentId == 0) {
                list.add(dataAll.get(i));
            }
        }
        // Equal amounts keep the server's order, since the sort is stable.
        Collections.sort(list, new WithdrawComparator());
        updateData(list);
    }

    private void updateData(ArrayList<CustomArrayList<WithdrawItemBean>> list) {
        mDataFirst.clear();

        // num counts real tiles placed; line counts spacer rows inserted between them.
        int num = 0;
        //行数
        int line = 0;

        //分割
        for (int i = 0; i < list.size(); i++) {
            list.get(i).itemType = 1;
            list.get(i).spanSize = 1;
            mDataFirst.add(list.get(i));
            num++;
            // After every third tile a spacer row is appended. Example: 7 tiles give tile×3,
            // spacer, tile×3, spacer, tile.
            if (num % 3 == 0) {
                CustomArrayList<WithdrawItemBean> bean2 = new CustomArrayList<>();
                bean2.itemType = 2;
                bean2.spanSize = 3;
                mDataFirst.add(bean2);
                line++;
            }
        }

        //组后缺的部分
        int lastNum = (mDataFirst.size() - line) % 3;
        switch (lastNum) {
            case 0:
                break;
            case 1:
                addBean(1);
                addBean(1);
                addBean(2);
                break;
            case 2:
                addBean(1);
                addBean(2);
                break;
        }

        withdrawSubmitAdapter.replaceData(mDataFirst);
        // Must follow replaceData so the selection index matches the new positions.
        setSelected();

    }

    private void addBean(int type) {
        switch (type) {
            case 1:
                CustomArrayList<WithdrawItemBean> bean1 = new CustomArrayList<>();
                bean1.itemType = 1;
                bean1.spanSize = 1;
                bean1.isEmpty = true;
                mDataFirst.add(bean1);
                break;
            case 2:
                CustomArrayList<WithdrawItemBean> bean2 = new CustomArrayList<>();
                bean2.itemType = 2;
                bean2.spanSize = 3;
                mDataFirst.add(bean2);
                break;
        }
    }

    private void setSelected() {
        if (selectedBean == null) {
            // On the first load the first entry, which is a real tile, becomes the selection.
            selectedBean = mDataFirst.get(0).get(0);
            withdrawSubmitAdapter.setSelectPosition(0);
        } else {
            // Keeps the earlier choice across refreshes by matching id, skipping the empty filler
            // and spacer rows.
            for (int i = 0; i < mDataFirst.size(); i++) {
                // The loop does not stop at a match and does not replace selectedBean, so the
                // object from the earlier load stays. If no id matches, the adapter keeps its old
                // select position.
                if (mDataFirst.get(i).size() > 0 && selectedBean.id == mDataFirst.get(i).get(0).id) {
                    withdrawSubmitAdapter.setSelectPosition(i);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_withdraw_avatar:
                // The avatar works as a login shortcut only while not logged in.
                if (!SPUtils.getBoolean(getSelfActivity(), SPUtils.IS_WEIXIN_LOGIN)) {
                    Intents.loginActivity(getSelfActivity());
                }
                break;
            case R.id.tv_withdraw_copy:
                // Copies the user id, the same value the header shows as the invite code.
                CommonUtils.manageCopy(getSelfActivity(), AppUtil.user.getUserId() + "");
                break;
            case R.id.tv_withdraw_service:
                Intents.serviceActivity(getSelfActivity());
                break;
            case R.id.tv_withdraw_submit:
                if (!isSubmitClick) {
                    submit(selectedBean);
                }
                break;
        }
    }

    private void submit(WithdrawItemBean withdrawItemBean) {
        // Nothing is chosen yet before the first list load, or in an empty pop-up list.
        if (withdrawItemBean == null) {
            return;
        }
        // Set before the checks; only the isCash 1 path leaves it set, until the submit response
        // arrives.
        isSubmitClick = true;

        // Checks against getTotalMoney rather than the getMoney value shown in the header.
        if (withdrawItemBean.money > AppUtil.user.getTotalMoney()) {
            TipsPop pop = new TipsPop(getSelfActivity());
            pop.setTitle("系统提示");
            pop.setContent("余额不足");
            isSubmitClick = false;
            return;
        }

        // isCash 1 sends a direct withdrawal and needs login. 2 opens a pop-up of the child items
        // of this id. Any other value shows the item's fillMsg.
        if (withdrawItemBean.isCash == 1) {
            if (!SPUtils.getBoolean(getSelfActivity(), SPUtils.IS_WEIXIN_LOGIN)) {
                Intents.loginActivity(getSelfActivity());
                isSubmitClick = false;
                return;
            }
            // Saved before the request so handler case 2 can take it off the balance.
            currentAmount = withdrawItemBean.money;
            getPresenter().withdrawSubmit(withdrawItemBean.id);
            return;
        }
        if (withdrawItemBean.isCash == 2) {
            new WithdrawListPop(getSelfActivity()).setData(getPopList(withdrawItemBean.id));
            isSubmitClick = false;
            return;
        }

        TipsPop pop = new TipsPop(getSelfActivity());
        pop.setTitle("系统提示");
        pop.setContent(withdrawItemBean.fillMsg);
        isSubmitClick = false;
    }

    class WithdrawComparator implements Comparator<CustomArrayList<WithdrawItemBean>> {
        /**
         * Orders groups by the money of their first item, smallest first, returning only -1, 0 or
         * 1.
         */
        @Override
        public int compare(CustomArrayList<WithdrawItemBean> beans1, CustomArrayList<WithdrawItemBean> beans2) {
            if (beans1.get(0).money > beans2.get(0).money) {
                return 1;
            } else if (beans1.get(0).money < beans2.get(0).money) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    class WithdrawPopComparator implements Comparator<WithdrawItemBean> {
        /**
         * Same smallest-first ordering, applied to single pop-up items.
         */
        @Override
        public int compare(WithdrawItemBean bean1, WithdrawItemBean bean2) {
            if (bean1.money > bean2.money) {
                return 1;
            } else if (bean1.money < bean2.money) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    private ArrayList<WithdrawItemBean> getPopList(int id) {
        // Collects items whose windowParentId equals the tapped tile's id. It returns an empty
        // list when none match.
        ArrayList<WithdrawItemBean> list = new ArrayList<>();
        for (int i = 0; i < dataPopAll.size(); i++) {
            if (dataPopAll.get(i).windowParentId == id) {
                list.add(dataPopAll.get(i));
            }
        }
        Collections.sort(list, new WithdrawPopComparator());
        return list;
    }

    private void showTips(String text) {
        TipsPop pop = new TipsPop(getSelfActivity());
        pop.setTitle("系统消息");
        // A null or empty server message falls back to a fixed server error text.
        if (TextUtils.isEmpty(text)) {
            pop.setContent("服务器异常");
        } else {
            pop.setContent(text);
        }

    }

    private void showRewardVideo() {
        //创建AdSlot对象，设置广告参数及回调参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("红包") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id,必传参数
                .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL

                .build();
        //请求广告，通过回调返回信息展示广告并进行激励
        mTTAdNativeReward.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.d("rewardVideoAd loaded");
                // The interaction listener is set before showRewardVideoAd so no callback during
                // playback is missed.
                mttRewardVideoAd = ad;
                //设置广告交互监听回调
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

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.d("rewardVideoAd error");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.d("verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);

                        // An unverified reward (false) grants nothing.
                        if (rewardVerify) {
                            getVideoRed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.showRewardVideoAd(getSelfActivity());
            }

            @Override
            public void onRewardVideoCached() {
                //为兼容部分代码位，广告缓存素材完成的时机在此回调
                LogUtils.d("rewardVideoAd video cached");
            }
        });
    }

    private void getVideoRed() {
        // The request runs on an IO thread and its result comes back on the main thread, where the
        // UI is updated.
        addSubscribe(ApiManager.getInstance()
                .getFloatRedGold(Constants.GET_VIDEO_RED_GOLD_54, 0, 0, AppUtil.getAskDeviceAndGainUser("", 7))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse<TotalMoney>>() {

                    @Override
                    protected void onNextResp(BaseResponse<TotalMoney> response) {
                        if (null == response || null == response.data) {
                            return;
                        }
                        TotalMoney totalMoney = response.data;
                        // Must be computed before setStepGold overwrites the local money. Example:
                        // server 15000, local 12000 gives 3000 for the dialog.
                        long result = totalMoney.getMoney() - AppUtil.user.getMoney();

                        setStepGold(totalMoney.getMoney());

                        // The gain is narrowed to int for the dialog; the new total is passed as
                        // is.
                        DialogHelper.getInstance().showFloatRedGold(getSelfActivity(), (int) result, totalMoney.getMoney(), true);

                        getPresenter().withdrawList();


                    }

                    @Override
                    protected void onErrorResp(String message, int code) {
                    }
                }));
    }

    private void setStepGold(long money) {
        // Replaces the local balance with the server total and tells listeners through UpdateGold.
        AppUtil.user.setMoney(money);
        EventBus.getDefault().post(new UpdateGold());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public WithdrawSubmitContract.WithdrawSubmitPtr onBindPresenter() {
        return new WithdrawSubmitPresenter(this);
    }

    @Override
    public void onWithdrawListSuccess(Call call, Response response, String data) {
        WithdrawListBean bean = WithdrawListBean.getBean(data);
        // resultCode "0" means success: both lists are stored and the handler rebuilds the grid.
        // Otherwise the server's resultInfo goes to the handler as a tip.
        if (bean.resultCode.equals("0")) {
            dataAll = bean.data.withdrawRuleList;
            dataPopAll = bean.data.windowWithdrawRuleList;

            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = bean.resultInfo;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onWithdrawSubmitSuccess(Call call, Response response, String data) {
        // Cleared on every response, successful or not, so the button works again.
        isSubmitClick = false;
        BaseBean bean = BaseBean.getBean(data);
        if (bean.resultCode.equals("0")) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = bean.resultInfo;
            handler.sendMessage(msg);
        }
    }
}

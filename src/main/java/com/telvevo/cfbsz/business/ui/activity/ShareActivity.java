/*
 * Shows the logged-in user's invite code, which is the user id from AppUtil.user, and lets the
 * user copy that id to the system clipboard or start the WeChat share flow through
 * Intents.shareImageActivity. The activity is the click listener for the back, copy and WeChat
 * views, and onClick routes each by view id. The text view is found in initView and filled in
 * initData, so initView must run first.
 */
package com.telvevo.cfbsz.business.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.base.BaseActivity;
import com.telvevo.cfbsz.business.base.IBaseXPresenter;
import com.telvevo.cfbsz.business.bean.InviteInfoBean;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.Intents;
import com.umeng.analytics.MobclickAgent;

/**
 * 分享页面
 */
public class ShareActivity extends BaseActivity {

    /**
     * Set in initView and written in initData; it stays null until initView has run.
     */
    private TextView mTvCode;
    private InviteInfoBean inviteInfoBean;

    @Override
    protected void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        mTvCode = findViewById(R.id.tv_share_invite_code);
        TextView tvCopy = findViewById(R.id.tv_share_copy);
        LinearLayout llWeixin = findViewById(R.id.ll_share_weixin);
        // All three views share this activity as their listener, so each new clickable view also
        // needs a case in onClick.
        rlBack.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        inviteInfoBean = (InviteInfoBean) intent.getSerializableExtra("bean");
    }

    @Override
    protected void initData() {
        // Requires AppUtil.user to be set before this screen opens. The displayed code and the
        // copied text both come from getUserId, so they always match.
        mTvCode.setText("我的邀请码：" + AppUtil.user.getUserId());
    }

    @Override
    public IBaseXPresenter onBindPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    public void onClick(View v) {
        // The WeChat case is last, so it has no following case to fall into.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_share_copy:
                manageCopy();
                break;
            case R.id.ll_share_weixin:
                Intents.shareImageActivity(getSelfActivity());
        }
    }

    /**
     * Replaces whatever is on the clipboard as its primary clip, then confirms with a short toast.
     */
    private void manageCopy() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//剪贴板管理器
        // The copied text is the invite code shown on screen, the user id.
        ClipData clip = ClipData.newPlainText("Label", AppUtil.user.getUserId() + "");
        cmb.setPrimaryClip(clip);
        Toast.makeText(getSelfActivity(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics page session opens and closes with
        // the activity's visible lifetime.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows the screen reached after the quiz, with a rule button and an invite button whose
 * visibility follows AppUtil.isgundong: shown when it is 0, hidden otherwise. The activity
 * registers with the default EventBus in onCreate and unregisters in onDestroy. A
 * GoneInviteBtnEvent posted in between re-applies the visibility rule on the main thread.
 */
package com.telvevo.cfbsz.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.event.GoneInviteBtnEvent;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.widget.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionNextActivity extends BaseActivity {

    private ImageView questionRuleIv;
    private ImageView inviteIv;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy; the subscriber method below
        // receives events only while the two bracket the activity's life.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_question_next);
        findViews();
        setView();
        initListener();
    }

    private void findViews() {
        RelativeLayout back = findView(R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        questionRuleIv = findView(R.id.iv_question_tip);
        inviteIv = findView(R.id.iv_invite);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent (GoneInviteBtnEvent goneInviteBtnEvent){
        // Same rule as setView. The event carries no data used here and only triggers a re-check
        // of the current flag value.
        if(AppUtil.isgundong==0){
            inviteIv.setVisibility(View.VISIBLE);
        }else{
            inviteIv.setVisibility(View.GONE);
        }
    }
    private void setView(){
        // Sets the initial visibility from the flag's value at creation time.
        if(AppUtil.isgundong==0){
            inviteIv.setVisibility(View.VISIBLE);
        }else{
            inviteIv.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        questionRuleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.getInstance().showQuestionRule(QuestionNextActivity.this);
            }
        });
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

}

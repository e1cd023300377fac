/*
 * Shows the current user's own id as their invite code and lets them copy it to the clipboard.
 * onCreate looks up the views, fills the label and sets the copy listener in setView, then
 * attaches the back and share listeners in initListener, so the views must be found before the
 * other steps run.
 */
package com.telvevo.cfbsz.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InviteFriendActivity extends BaseActivity {

    private ImageView backIv;

    private TextView inviteCodeTv;
    private TextView copyCodeTv;

    private RelativeLayout shareRl;

    private ImageView view;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        initView();
        initData();
        setView();
        initListener();

    }

    private void initListener() {

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                // Its thread ends once the task is done.
                executor.shutdown();

            }
        });
    }

    private void setView() {
        // Both the label and the copied text come from AppUtil.getUserId, so what is shown always
        // matches what is copied.
        inviteCodeTv.setText("你的邀请码 " + AppUtil.getUserId());

        copyCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip's text is only the id as a string, with no prefix, and "userId" is its
                // label; setting a new primary clip replaces whatever the clipboard held.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("userId", AppUtil.getUserId() + "");
                cm.setPrimaryClip(data);

                Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void initView() {
        backIv = findView(R.id.iv_back);

        inviteCodeTv = findView(R.id.tv_invite_code);
        copyCodeTv = findView(R.id.tv_copy_code);

        shareRl = findView(R.id.rl_share);

        view = findView(R.id.view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng calls bracket the visible period of this screen, matching the other
        // activities.
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {

    }

}

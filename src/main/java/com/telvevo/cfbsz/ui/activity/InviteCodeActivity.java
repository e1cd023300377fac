/*
 * Lets the user bind an inviter's numeric id to their account, or shows the one already bound.
 * onCreate first looks up the views, then setView reads the parent id from AppUtil.user and picks
 * one of two behaviours for the send button. If an id is already bound, the field is locked and
 * shows that id. Otherwise the typed text is checked to be a positive long and sent through
 * ApiManager, and the id is stored through AppUtil once the server accepts it. Both branches first
 * require the WeChat-login flag in SPUtils and open the login screen when it is false.
 */
package com.telvevo.cfbsz.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.api.ApiManager;
import com.telvevo.cfbsz.api.RxSubscriber;
import com.telvevo.cfbsz.constants.Constants;
import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.utils.Intents;
import com.telvevo.cfbsz.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteCodeActivity extends BaseActivity {

    private ImageView backIv;

    private EditText inviteCodeEt;
    private ImageView cleanEtIv;

    private TextView sendParentIdTv;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        // initView must run before setView and initListener because both use the view fields it
        // fills; reordering would leave them null.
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

        // Clicks only arrive here when setView has left this view enabled, which is only in the
        // unbound branch.
        cleanEtIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteCodeEt.setText("");
            }
        });

    }

    private void setView() {
        // A value above zero counts as already bound; zero or a negative value falls to the
        // editable branch.
        long parentId = AppUtil.user.getParentUserId();
        if (parentId > 0) {
            cleanEtIv.setEnabled(false);
            inviteCodeEt.setText("" + parentId);
            inviteCodeEt.setEnabled(false);


            // setView is only called from onCreate, so whichever listener is chosen here stays for
            // the life of this activity.
            sendParentIdTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login check runs before anything else, so a user who is not logged in is
                    // sent to login even when an id is already bound.
                    if (!SPUtils.getBoolean(mContext, SPUtils.IS_WEIXIN_LOGIN)) {
                        Intents.loginActivity(mContext);
                        return;
                    }

                    Toast.makeText(InviteCodeActivity.this, "已绑定邀请码", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            inviteCodeEt.setEnabled(true);
            cleanEtIv.setEnabled(true);

            sendParentIdTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SPUtils.getBoolean(mContext, SPUtils.IS_WEIXIN_LOGIN)) {
                        Intents.loginActivity(mContext);
                        return;
                    }

                    // Trimming lets " 123 " parse as 123 instead of failing the number check.
                    String inviteCode = inviteCodeEt.getText().toString().trim();
                    if (TextUtils.isEmpty(inviteCode)) {
                        Toast.makeText(InviteCodeActivity.this, "请填写邀请码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Declared final so the anonymous subscriber below can capture it and store it
                    // on success.
                    final long parentId;
                    try {
                        // Non-digit text such as "12a", or digits beyond the long range, makes
                        // Long.valueOf throw, and the catch shows the invalid-code toast.
                        parentId = Long.valueOf(inviteCode);
                    } catch (Exception e) {
                        Toast.makeText(InviteCodeActivity.this, "请填写有效邀请码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Text like "-5" or "0" parses without error, so this second check is needed
                    // to reject it with the same toast.
                    if (parentId <= 0) {
                        Toast.makeText(InviteCodeActivity.this, "请填写有效邀请码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The request runs on the io scheduler and reports on the main thread, so the
                    // callbacks can show toasts and call finish; the subscription is passed to
                    // addSubscribe from BaseActivity.
                    addSubscribe(ApiManager.getInstance().sendParentId(Constants.GET_50_SEND_PARENTID, 0, 0, AppUtil.getAskDeviceAndUserByParentId("", parentId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxSubscriber<BaseResponse<Object>>() {
                                @Override
                                protected void onNextResp(BaseResponse<Object> objectBaseResponse) {
                                    AppUtil.setParentUserId(parentId);
                                    Toast.makeText(InviteCodeActivity.this, "绑定邀请码成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                @Override
                                protected void onErrorResp(String error, int code) {
                                    // Error code 3 follows the same path as success: the id is
                                    // stored, the success toast is shown and the screen closes.
                                    // Any other code only shows the failure toast and leaves the
                                    // field editable for another try.
                                    if (code == 3) {
                                        AppUtil.setParentUserId(parentId);
                                        Toast.makeText(InviteCodeActivity.this, "绑定邀请码成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(InviteCodeActivity.this, "绑定邀请码失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }));
                }
            });

        }
    }

    private void initView() {
        backIv = findView(R.id.iv_back);

        inviteCodeEt = findView(R.id.et_invite_num);
        cleanEtIv = findView(R.id.iv_clean_et);
        sendParentIdTv = findView(R.id.tv_send_parentId);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng onResume/onPause calls are paired around the visible period of this screen.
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

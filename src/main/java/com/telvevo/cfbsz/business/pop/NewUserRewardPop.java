/*
 * Centered popup that reveals a new-user reward in two steps: first an open button, then the
 * amount together with a close button. The constructor dims the activity and shows the window
 * immediately. setData must store a RewardBean whose data is non-null before the open button is
 * tapped, because onClick dereferences it only at that point. Dismissal, whether from the close
 * button or from an outside touch, restores full opacity.
 */
package com.telvevo.cfbsz.business.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.bean.RewardBean;
import com.telvevo.cfbsz.utils.CommonUtils;

public class NewUserRewardPop extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private ImageView mIvBg;
    private ImageView mIvChai;
    private TextView mTvContent;
    private ImageView mIvClose;

    /**
     * This is read only inside onClick, so setting it after construction is enough.
     */
    private RewardBean rewardBean;

    public NewUserRewardPop(Activity context) {
        this.context = context;
        initPop();
    }

    private void initPop() {
        CommonUtils.setBackgroundAlpha(context, 0.7f);
        View v = View.inflate(context, R.layout.pop_new_user, null);
        setContentView(v);
        setFocusable(true);
        setOutsideTouchable(true);//设置是否允许在外点击使其消失
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height wraps the layout, so the window is only as tall as its content and sits centered.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        mIvBg = v.findViewById(R.id.iv_pop_new_user_bg);
        mIvChai = v.findViewById(R.id.iv_pop_new_user_chai);
        mTvContent = v.findViewById(R.id.tv_pop_new_user_content);
        mIvClose = v.findViewById(R.id.iv_pop_new_user_close);

        mIvChai.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.setBackgroundAlpha(context, 1f);
            }
        });
        setAnimationStyle(R.style.pop_animation);
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pop_new_user_chai:
                // Switches to the opened state: swaps the background image, shows the amount,
                // hides the open button and reveals close, the only button that dismisses.
                mIvBg.setImageResource(R.mipmap.bg_new_user_2);
                // money is divided by 10000 as a float and suffixed with 元. For example, 15000
                // gives "1.5元", and 20000 gives "2.0元" because float concatenation keeps one
                // decimal.
                mTvContent.setText(rewardBean.data.money / 10000.0F + "元");
                mIvChai.setVisibility(View.GONE);
                mIvClose.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_pop_new_user_close:
                dismiss();
                break;
        }
    }

    public void setData(RewardBean rewardBean) {
        this.rewardBean = rewardBean;
    }

}

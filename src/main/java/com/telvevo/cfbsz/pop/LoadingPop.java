/*
 * Shows a full-screen loading popup as soon as it is constructed. The window behind is dimmed to
 * 70% alpha, a spinner image rotates endlessly about its centre, and dismissing the popup restores
 * full alpha.
 */
package com.telvevo.cfbsz.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.utils.CommonUtils;

public class LoadingPop extends PopupWindow implements View.OnClickListener {

    private Activity context;

    public LoadingPop(Activity context) {
        this.context = context;
        initPop();
    }

    private void initPop() {
        // The dimming is undone only by the dismiss listener, so every instance must be dismissed
        // or the activity stays dimmed.
        CommonUtils.setBackgroundAlpha(context, 0.7f);
        View view = View.inflate(context, R.layout.pop_loading, null);
        setContentView(view);

        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        ImageView ivLoading = view.findViewById(R.id.iv_pop_loading_image);
        // The spinner makes one turn per 500 ms about the image centre and restarts forever. No
        // interpolator is set, so it uses the default accelerate-decelerate curve, unlike the
        // linear spin in WorkingPop.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        ivLoading.startAnimation(animation);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.setBackgroundAlpha(context, 1f);
            }
        });

        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows a reward amount and an optional watch-video button inside the BaseDialog frame. The caller
 * must set the amount and the listener before show(), because onCreate reads getMoneyNum only
 * once, when it builds the views. The video button dismisses the dialog first and then notifies
 * the listener. The close icon only dismisses.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.utils.AdConfigUtils;

import java.math.BigDecimal;

public class BalloonGetGoldDialog extends BaseDialog {

    private ClickGetBalloonByVideoListener clickGetBalloonByVideoListener;
    /**
     * Raw amount that onCreate divides by 10000 for display; it is stored as a long although the
     * setter takes an int.
     */
    private long getMoneyNum;

    TextView getGoldTv;

    public void setClickGetBalloonByVideoListener(ClickGetBalloonByVideoListener clickGetBalloonByVideoListener) {
        this.clickGetBalloonByVideoListener = clickGetBalloonByVideoListener;
    }

    public void setGetMoneyNum(int getMoneyNum) {
        this.getMoneyNum = getMoneyNum;
    }

    public BalloonGetGoldDialog(Context context) {
        super(context);
    }

    public BalloonGetGoldDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BalloonGetGoldDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView iv = findViewById(R.id.iv_video_get_balloon);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (clickGetBalloonByVideoListener != null) {
                    clickGetBalloonByVideoListener.onClick();
                }
            }
        });
        getGoldTv = findViewById(R.id.tv_get_gold);
        // Scales the amount down by 10000 through a float, then builds the BigDecimal from that
        // float's string so the text keeps its decimal form; for example 12345 becomes 1.2345 and
        // shows as " +1.2345".
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(getMoneyNum/10000f));
        getGoldTv.setText(" +" + bigDecimal.toString());
        // The video button keeps its space in the layout but is hidden unless ad switch 201 is on.
        if (AdConfigUtils.isAdOpen(mContext, 201)) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        ImageView iv_add_close = findViewById(R.id.iv_add_close);
        iv_add_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_balloon_get_gold;
    }

    public interface ClickGetBalloonByVideoListener {
        void onClick();
    }

}

/*
 * Shows a red-gold reward amount with a close icon, and is built through its Builder. The Builder
 * creates the dialog with the button row and title hidden and Back allowed. The amount must be set
 * before show(), because onCreate formats it only once.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvevo.cfbsz.R;

public class FloatRedGoldDialog extends BaseDialog {

    TextView redGoldNumTv;

    public void setRedGoldNum(int redGoldNum) {
        this.redGoldNum = redGoldNum;
    }

    private int redGoldNum;

    public FloatRedGoldDialog(Context context) {
        super(context);
    }

    public FloatRedGoldDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FloatRedGoldDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        redGoldNumTv = findViewById(R.id.ll_red_gold);
        // The amount is divided by 10000 as a float and printed as is; for example, 25000 becomes
        // 2.5, placed between the two text pieces.
        redGoldNumTv.setText("获得" + String.valueOf(redGoldNum/10000f) + "步数币");

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_float_red_gold;
    }

    public static class Builder extends BaseBuilder {

        private FloatRedGoldDialog dialog;

        public Builder(Context context) {
            super(context);
            dialog = new FloatRedGoldDialog(context);
            dialog.setCancelAble(true);
            dialog.setNoneMeueButton(true);
            dialog.showTitle(false);
            setDialog(dialog);
        }

        /**
         * Returns this Builder type, while the inherited setters return BaseBuilder, so this call
         * must come before them in a chain.
         */
        public Builder setRedGoldNum(int redGoldNum) {
            dialog.setRedGoldNum(redGoldNum);
            return this;
        }
    }
}

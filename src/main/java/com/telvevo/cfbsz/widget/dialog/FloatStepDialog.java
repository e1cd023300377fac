/*
 * Shows a step count with a close icon, and is set up through its Builder, which hides the title
 * and button row and keeps Back working. setStepNum must run before show(), since onCreate writes
 * the count into tv_step_num only once, as the number followed by 步.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvevo.cfbsz.R;

/**
 * 步数提示
 */
public class FloatStepDialog extends BaseDialog {

    private int stepNum;
    private TextView getStepNumTv;

    public FloatStepDialog(Context context) {
        super(context);
    }

    public FloatStepDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FloatStepDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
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
        getStepNumTv = findViewById(R.id.tv_step_num);
        getStepNumTv.setText(stepNum + "步");

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_float_step;
    }

    public static class Builder extends BaseBuilder {

        private FloatStepDialog dialog;

        public Builder(Context context) {
            super(context);
            dialog = new FloatStepDialog(context);
            dialog.setCancelAble(true);
            dialog.setNoneMeueButton(true);
            dialog.showTitle(false);
            setDialog(dialog);
        }

        /**
         * Type-specific setter that returns Builder; call it before any inherited setter, whose
         * BaseBuilder return type hides it.
         */
        public Builder setStepNum(int stepNum) {
            dialog.setStepNum(stepNum);
            return this;
        }
    }

    /**
     * A plain store; a value set after the dialog is created does not reach the text view.
     */
    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }
}

/*
 * Shows a reward of "red gold" as a decimal amount and closes from its close icon. The amount is
 * stored as a long in units of one ten-thousandth and scaled down when the dialog is created. The
 * nested Builder sets it up as cancelable, with no menu buttons and no title.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvevo.cfbsz.R;

public class NewRedGoldDialog extends BaseDialog {
    /**
     * Stored in ten-thousandths; it is read only in onCreate, so it must be set before the dialog
     * is first shown.
     */
    private long redGoldNum;
    TextView redGoldNumTv;
    public NewRedGoldDialog(Context context) {
        super(context);

    }

    public NewRedGoldDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NewRedGoldDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View ivGetClose = findViewById(R.id.iv_get_close);
        ivGetClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        redGoldNumTv = findViewById(R.id.tv_new_red_gold);
        // Division by 10000f gives a float, so 25000 becomes 2.5 and is shown as "2.5"; very large
        // values lose digits to float precision.
        redGoldNumTv.setText("获得"+String.valueOf(redGoldNum/10000f)+"步数币");
    }


    /**
     * Has no effect on the text if called after onCreate, since nothing updates redGoldNumTv
     * later.
     */
    public void setRedGoldNum(long redGoldNum){
        this.redGoldNum = redGoldNum;
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_new_red_gold;
    }

    public static class Builder extends BaseBuilder {
        private NewRedGoldDialog dialog;


        public NewRedGoldDialog.Builder setRedGoldNum(long redGoldNum){
            dialog.setRedGoldNum(redGoldNum);
            return this;
        }
        /**
         * Configures the base flags before setDialog, so BaseBuilder receives a dialog already set
         * up for a title-less, button-less display.
         */
        public Builder(Context context) {
            super(context);
            dialog = new NewRedGoldDialog(context);
            dialog.setCancelAble(true);
            dialog.setNoneMeueButton(true);
            dialog.showTitle(false);
            setDialog(dialog);
        }
    }
}

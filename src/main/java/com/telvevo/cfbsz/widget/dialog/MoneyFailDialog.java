/*
 * Shows the failure layout for a money action, with a close icon as its only wired control. All
 * other behaviour comes from BaseDialog.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.telvevo.cfbsz.R;

public class MoneyFailDialog extends BaseDialog {
    public MoneyFailDialog(Context context) {
        super(context);
    }

    public MoneyFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MoneyFailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached after super.onCreate, since the close view only exists once the
        // content layout is in place.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the only action; no callback reports how the dialog was closed.
                dismiss();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_money_fail;
    }
}

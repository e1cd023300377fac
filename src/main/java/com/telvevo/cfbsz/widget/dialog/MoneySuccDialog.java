/*
 * Shows a success message for a money action that names a contact value from AppUtil.getKFWX(). A
 * copy control puts that same value on the system clipboard and confirms with a toast. It uses the
 * application context in AppUtil.mContext rather than the dialog's own context for strings,
 * clipboard and toast.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.util.AppUtil;

public class MoneySuccDialog extends BaseDialog {
    public MoneySuccDialog(Context context) {
        super(context);
    }

    public MoneySuccDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MoneySuccDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView textView = findViewById(R.id.tv_tip);
        // The get_money_succ resource is a format string whose placeholder is filled with the
        // getKFWX() value read at creation time.
        textView.setText(
                String.format(
                        AppUtil.mContext.getString(R.string.get_money_succ), AppUtil.getKFWX()
                )
        );
        TextView tvCopyWx = findViewById(R.id.iv_copy_wx);
        tvCopyWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getKFWX() is called again here, so the clipboard gets the value current at the
                // moment of the tap, not the one shown in the tip.
                ClipboardManager clipboard = (ClipboardManager) AppUtil.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // "userId" is only the clip's label; the copied text is the getKFWX() value.
                ClipData clip = ClipData.newPlainText("userId", AppUtil.getKFWX());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AppUtil.mContext, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_money_succ;
    }
}

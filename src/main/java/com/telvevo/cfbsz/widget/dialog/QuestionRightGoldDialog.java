/*
 * Shows a fixed gold reward layout for a correct answer with no wired controls of its own. Any
 * message sent to mHandler dismisses it on the main thread, so the layout and that handler are all
 * it adds to BaseDialog.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvevo.cfbsz.R;

public class QuestionRightGoldDialog extends BaseDialog {

    /**
     * Every message, whatever its what value, closes the dialog.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismiss();
        }
    };

    public QuestionRightGoldDialog(Context context) {
        super(context);
    }

    public QuestionRightGoldDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public QuestionRightGoldDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_question_right_gold;
    }

}

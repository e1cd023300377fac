/*
 * Shows the quiz rules layout; all behaviour beyond the layout choice comes from BaseDialog.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.telvevo.cfbsz.R;

public class QuestionRuleDialog extends BaseDialog {

    public QuestionRuleDialog(Context context) {
        super(context);
    }

    public QuestionRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public QuestionRuleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_question_rule;
    }

}

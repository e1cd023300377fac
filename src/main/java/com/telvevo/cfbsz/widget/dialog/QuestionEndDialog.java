/*
 * Shows the end-of-quiz result with the gold earned and an optional share button. Whether the
 * share button shows depends on the id_35 switch from MyApplication's switch bean. A caller can
 * register a QuestionEndListener, which is told when the dialog is dismissed, before the base
 * dismiss handling runs.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.utils.Intents;

public class QuestionEndDialog extends BaseDialog {

    /**
     * Held in ten-thousandths and scaled for display; the setter takes an int, so the range is
     * limited to int even though the field is a long.
     */
    private long questionGold;
    private TextView questionGoldTv;
    /**
     * Kept from every constructor because the share action needs a Context to launch from.
     */
    private Context context;

    public interface QuestionEndListener{
        void onDissmiss();
    }

    private QuestionEndListener questionEndListener;

    public void setQuestionEndListener(QuestionEndListener questionEndListener) {
        this.questionEndListener = questionEndListener;
    }

    public QuestionEndDialog(Context context) {
        super(context);
        this.context = context;
    }

    public QuestionEndDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public QuestionEndDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView viewFriend = findViewById(R.id.iv_question_friend);
        viewFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing starts first and then the dialog closes, which also triggers
                // onDialogDissmiss and its listener.
                Intents.shareActivity(context);
                dismiss();
            }
        });
        // Only the value 1 shows the button; any other value hides it with GONE, so it takes no
        // space.
        if(MyApplication.getMyApplication().getSwitchBean().id_35 == 1){
            viewFriend.setVisibility(View.VISIBLE);
        }else{
            viewFriend.setVisibility(View.GONE);
        }

        questionGoldTv = findViewById(R.id.tv_question_gold);
        // For example, 30000 is shown as " X 3.0".
        questionGoldTv.setText(" X "+ String.valueOf(questionGold/10000f));
    }

    public void setQuestionGold(int questionGold){
        this.questionGold = questionGold;
    }

    @Override
    public void onDialogDissmiss() {
        // The listener is called before super.onDialogDissmiss, the reverse of
        // QuestionRightDialog's order.
        if(questionEndListener!=null) {
            questionEndListener.onDissmiss();
        }
        super.onDialogDissmiss();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_question_end;
    }

}

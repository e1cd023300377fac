/*
 * Shows the reward for a correct answer, with a control that gives up the reward and one that asks
 * for an 8x reward. The 8x control only calls a registered ClickReward8GetListener and leaves the
 * dialog open; giving up closes it. Any message sent to mHandler dismisses the dialog on the main
 * thread. After the base dismiss handling, a QuestionRightListener is told that the dialog closed.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telvevo.cfbsz.R;

import java.math.BigDecimal;

public class QuestionRightDialog extends BaseDialog {

    private TextView getMoneyTv;
    public interface QuestionRightListener{
        void onDismiss();
    }
    public interface ClickReward8GetListener{
        void onClick();
    }

    private QuestionRightListener questionRightListener;

    private ClickReward8GetListener clickReward8GetListener;

    /**
     * Bound to the main looper, so a message sent from any thread leads to dismiss() on the UI
     * thread; the message content is ignored.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismiss();
        }
    };

    public void setQuestionRightListener(QuestionRightListener questionRightListener) {
        this.questionRightListener = questionRightListener;
    }

    public void setClickReward8GetListener(ClickReward8GetListener clickReward8GetListener) {
        this.clickReward8GetListener = clickReward8GetListener;
    }

    /**
     * In ten-thousandths, and read only in onCreate, so setMoneyNum must come before the dialog is
     * shown.
     */
    private long moneyNum;

    public QuestionRightDialog(Context context) {
        super(context);

    }

    public QuestionRightDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public QuestionRightDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMoneyTv = findViewById(R.id.tv_get_gold_num);
        // Passing the float's string through BigDecimal turns scientific notation into plain
        // digits: 1 gives 1.0E-4 as a float string but "0.00010" as a BigDecimal, while 50000
        // stays "5.0".
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(moneyNum/10000f));

        getMoneyTv.setText(" +" +bigDecimal.toString());
        findViewById(R.id.iv_give_up_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.iv_get_reward_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing, and the dialog stays open either way,
                // so the listener must close it if needed.
                if(clickReward8GetListener!=null){
                    clickReward8GetListener.onClick();
                }
            }
        });
    }
    public void setMoneyNum(int moneyNum){
        this.moneyNum = moneyNum;
    }

    @Override
    public void onDialogDissmiss() {
        // Here the base handling runs first and the listener is called afterward.
        super.onDialogDissmiss();
        if(questionRightListener!=null){
            questionRightListener.onDismiss();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_question_right;
    }

}

/*
 * Shows the wrong-answer dialog with an optional "continue by video" button and a close control.
 * The continue button's visibility depends on the id_24 switch from MyApplication's switch bean.
 * Each control reports to its own listener before closing, and callers must set the listeners
 * before the user taps.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;

public class QuestionWrongDialog extends BaseDialog {

    public interface ClickContinueQuestionListener{
        void onClick();
    }
    public interface ClickQuestionEndListener{
        void onClick();
    }


    private ClickContinueQuestionListener clickContinueQuestionListener;
    private ClickQuestionEndListener clickEndQuestionListener;

    public void setClickContinueQuestionListener(ClickContinueQuestionListener clickContinueQuestionListener) {
        this.clickContinueQuestionListener = clickContinueQuestionListener;
    }

    public void setClickEndQuestionListener(ClickQuestionEndListener clickEndQuestionListener) {
        this.clickEndQuestionListener = clickEndQuestionListener;
    }

    public QuestionWrongDialog(Context context) {
        super(context);
    }

    public QuestionWrongDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public QuestionWrongDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivVideoContinue = findViewById(R.id.iv_video_continue);
        ivVideoContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss is inside the null check, so with no continue listener a tap neither
                // calls back nor closes the dialog.
                if(clickContinueQuestionListener!=null){
                    clickContinueQuestionListener.onClick();
                    dismiss();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the continue button, close dismisses even when no listener is set.
                if(clickEndQuestionListener!=null){
                    clickEndQuestionListener.onClick();
                }
                dismiss();

            }
        });
        // Only 1 shows the button; otherwise INVISIBLE hides it but keeps its space, so the layout
        // does not shift.
        if(MyApplication.getMyApplication().getSwitchBean().id_24 == 1){
            ivVideoContinue.setVisibility(View.VISIBLE);
        }else{
            ivVideoContinue.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_question_wrong;
    }

}

/*
 * A BaseDialog subclass that adds no behaviour of its own: it only supplies
 * dialog_balloon_get_balloon as the content layout, which BaseDialog.onCreate inflates into its
 * container, and its three constructors pass straight through.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;

import com.telvevo.cfbsz.R;

public class BalloonGetBalloonDialog extends BaseDialog {
    public BalloonGetBalloonDialog(Context context) {
        super(context);
    }

    public BalloonGetBalloonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BalloonGetBalloonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_balloon_get_balloon;
    }
}

/*
 * A loading dialog held as one shared static instance. On the first call, createDialog builds it
 * with the CustomProgressDialog style and the dialog_progress layout, and it returns that same
 * object to the same context until dismiss clears the reference. The spinner starts when the
 * window gains focus. setMessage, showText and setPbarImage all act on the shared instance, so
 * createDialog must have run first.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.cfbsz.R;

public class CustomProgressDialog extends Dialog {
    private static CustomProgressDialog customProgressDialog;

    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * 得到自定义的progressDialog
     */
    public synchronized static CustomProgressDialog createDialog(Context context) {
        // Later calls from the same context return the existing instance until dismiss sets the
        // field back to null; another context (a later screen) gets a new dialog of its own.
        if (customProgressDialog == null
                || ((ContextWrapper) customProgressDialog.getContext()).getBaseContext() != context) {
            customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);

            customProgressDialog.setContentView(R.layout.dialog_progress);
            customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        return customProgressDialog;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Skipped after dismiss, because the static reference is then null.
        if (customProgressDialog == null) {
            return;
        }

        ImageView imageView = customProgressDialog.findViewById(R.id.loadingImageView);
        // The pivot is the image's centre in its own pixels, read at focus time when the view has
        // a size; for example, a 48x48 image pivots at 24, 24.
        Animation rotateAnimation = getRotateAnimation(imageView.getWidth() / 2.0f, imageView.getHeight() / 2.0f); // 执行动画
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * 获取旋转的动画
     */
    public Animation getRotateAnimation(float pivotX, float pivotY) {
        // One full turn every 1500 ms, repeated without end at a constant speed.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);

        return rotate;
    }


    public CustomProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    /**
     * [Summary] setMessage 提示内容
     */
    public CustomProgressDialog setMessage(String strMessage) {
        // If the layout lacks this TextView, the call changes nothing but still returns the
        // instance for chaining.
        TextView id_tv_loadingmsg = customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        if (id_tv_loadingmsg != null) {
            id_tv_loadingmsg.setText(strMessage);
        }

        return customProgressDialog;
    }

    public void showText(boolean show) {
        TextView id_tv_loadingmsg = customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        if (id_tv_loadingmsg != null) {
            if (show) {
                id_tv_loadingmsg.setVisibility(View.VISIBLE);
            } else {
                id_tv_loadingmsg.setVisibility(View.GONE);
            }
        }
    }

    public void setPbarImage(int resId) {
        ImageView loadingImageView = customProgressDialog.findViewById(R.id.loadingImageView);
        loadingImageView.setImageResource(resId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        customProgressDialog = null;
    }


}

/*
 * Shows a full-screen privacy-agreement notice whose text contains a tappable title that opens the
 * privacy page in an in-app web view. The popup is built and shown inside the constructor, and the
 * caller's listener hears taps on confirm and close. Confirm also dismisses the popup, and any
 * dismissal restores the background dimming.
 */
package com.telvevo.cfbsz.pop;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.utils.CommonUtils;
import com.telvevo.cfbsz.utils.Intents;

public class AgreementPop extends PopupWindow implements View.OnClickListener {


    private Activity context;


    public AgreementPop(Activity context) {
        this.context = context;
        initPop();
    }


    private void initPop() {
        CommonUtils.setBackgroundAlpha(context, 0.7f);
        View view = View.inflate(context, R.layout.pop_agreement, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView mTvContent = view.findViewById(R.id.tv_pop_agreement_content);
        TextView mTvConfirm = view.findViewById(R.id.tv_pop_agreement_confirm);
        ImageView mIvClose = view.findViewById(R.id.iv_pop_close);
        String content = "感谢您对步数赚零钱一直以来的信任！我们依据最新的监管要求更新了步数赚零钱《隐私协议》，特向您说明如下：";
        SpannableString spannableString = new SpannableString(content);
        // span covers 《隐私协议》
        spannableString.setSpan(new MyClickSpan(), 36, 42, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvContent.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the span would
        // not react.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvConfirm.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.setBackgroundAlpha(context, 1.0f);
            }
        });
        setAnimationStyle(R.style.pop_animation);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_agreement_confirm:
                if(onButtonClickListener != null) {
                    onButtonClickListener.onConfirmClick();
                }
                // The listener runs before dismiss, so its work happens while the popup is still
                // showing; the dismissal then restores the alpha.
                dismiss();
            break;
            case R.id.iv_pop_close:
                // The close icon only notifies the listener and does not dismiss, so the listener
                // must dismiss the popup if it should close.
                if(onButtonClickListener != null) {
                    onButtonClickListener.onCloseClick();
                }
                break;
        }
    }


    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onConfirmClick();
        void onCloseClick();
    }



    /**
     * Draws the title in text_color_18 without an underline and opens the privacy page when
     * tapped.
     */
    private class MyClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.text_color_18));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
          Intents.webViewActivity(context,"隐私协议","https://app.example/privacy.html");
         }
    }

}

/*
 * Shows a dialog with an optional line of text, in the white-background base frame with a text
 * content layout. The text must be set before the dialog is first created, because onCreate reads
 * it only once. The nested Builder creates the dialog with a bottom or centered style and hands it
 * to BaseBuilder.
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telvevo.cfbsz.R;

public class InfoDialog extends BaseDialog {

    /**
     * Null means "no text": onCreate hides the text view instead of showing an empty line.
     */
    private String contentInfo;

    public String getContentInfo() {
        return contentInfo;
    }

    /**
     * Takes effect only if called before onCreate runs; a later call changes the field but not the
     * text already shown.
     */
    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }

    public InfoDialog(Context context) {
        super(context);
    }

    public InfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvContent = this.findViewById(R.id.tv_dialog_content);
        // GONE removes the view from layout, so a null text leaves no blank gap in the dialog.
        if (contentInfo == null) {
            tvContent.setVisibility(View.GONE);
        }
        // A null text is swapped for an empty string so the view never holds a stale or null
        // value.
        tvContent.setText(contentInfo == null ? "" : contentInfo);
    }

    @Override
    public int getBaseLayoutId() {
        // Overrides the outer frame layout, so this dialog uses the white-background base rather
        // than the default one.
        return R.layout.dialog_base_white_bg;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_content_text;
    }

    public static class Builder extends BaseBuilder {


        private InfoDialog dialog;

        /**
         * Forwards to the dialog made in the constructor and returns the builder so calls can be
         * chained.
         */
        public InfoDialog.Builder setContentInfo(String contentInfo) {
            dialog.setContentInfo(contentInfo);
            return this;
        }

        public Builder(Context context, int gravity) {
            super(context, gravity);

            // Only Gravity.BOTTOM picks the bottom style; any other gravity, such as
            // Gravity.CENTER or Gravity.TOP, falls back to the centered style.
            int dialogStyle = (gravity == Gravity.BOTTOM) ? R.style.BottomDialogStyle : R.style.CenterDialogStyle;
            dialog = new InfoDialog(context, dialogStyle);
            // Registers the dialog with BaseBuilder, so later builder calls act on this same
            // instance.
            setDialog(dialog);
        }
    }


}

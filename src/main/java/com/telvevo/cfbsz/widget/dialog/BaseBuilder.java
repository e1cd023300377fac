/*
 * Fluent wrapper that configures a BaseDialog and then sizes and positions its window in show().
 * Subclasses must call setDialog from their constructor before any other setter runs, since every
 * setter except setGravity forwards straight to the held dialog. The forwarded setters only store
 * values that the dialog applies later, in its onCreate, so all of them must run before show().
 */
package com.telvevo.cfbsz.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.telvevo.cfbsz.util.DisplayUtil;

public abstract class BaseBuilder {

    private Context context;
    /**
     * Kept on the builder rather than on the dialog; only show() applies it to the window.
     */
    private int currentGravity = Gravity.CENTER;
    private BaseDialog dialog;

    public void setDialog(BaseDialog dialog) {
        this.dialog = dialog;
    }

    public BaseBuilder(Context context) {
        this.context = context;
    }
    public BaseBuilder(Context context,int desiredGravity) {
        this.context = context;
        currentGravity=desiredGravity;
    }
    public BaseBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }
    public BaseBuilder setPosiText(String displayText) {
        dialog.setPosiText(displayText);
        return this;
    }
    public BaseBuilder setNegText(String displayText) {
        dialog.setNegText(displayText);
        return this;
    }
    public BaseBuilder setGravity(int desiredGravity) {
        currentGravity = desiredGravity;
        return this;
    }
    public BaseBuilder setConfirmMode(boolean confirmMode) {
        dialog.setConfirmMode(confirmMode);
        return this;
    }
    public BaseBuilder setConfirmListener(DialogInterface.OnClickListener clickListener){

        dialog.setConfirmListener(clickListener);
        return this;

    }
    public BaseBuilder setCancleClickListener(DialogInterface.OnClickListener clickListener){

        dialog.setCancleClickListener(clickListener);
        return this;

    }
    public BaseBuilder showTitle(boolean showTitle){

        dialog.showTitle(showTitle);
        return this;

    }
    public BaseBuilder setListListener(DialogInterface.OnClickListener clickListener){

        dialog.setListClickListener(clickListener);
        return this;

    }

    public BaseBuilder setNoneMeueButton(boolean noneMeueButton) {
        dialog.setNoneMeueButton(noneMeueButton);
        return this;
    }

    public BaseBuilder setCancelAble(boolean isCancelable){

        dialog.setCancelAble(isCancelable);
        return this;
    }


    /**
     * 320 dp converted to pixels for the current screen; subclasses may override it to change the
     * width of dialogs that are not bottom-aligned.
     */
    public int getCustomDialogWidth() {
        return DisplayUtil.dip2px(getContext(),320);
    }

    public Context getContext() {
        return context;
    }
    

    /**
     * The window parameters are edited before dialog.show(), which then creates the dialog and
     * runs BaseDialog.onCreate with the stored settings; lp is the window's own attribute object,
     * so it is changed in place with no setAttributes call.
     */
    public void show() {
        Window window = dialog.getWindow();
        window.setGravity(currentGravity);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        int dialogWidth = getCustomDialogWidth();

        // A bottom dialog spans the full width with no decor padding; any other gravity gets the
        // fixed custom width and 10 px of padding on the left, top and right.
        if (currentGravity == Gravity.BOTTOM) {
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            dialog.getWindow().getDecorView().setPadding(10, 10, 10, 0);
            lp.width = dialogWidth;
        }
        // Height always wraps the content, whichever branch ran.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
    }



}

/*
 * Shows a bottom-anchored, full-screen wheel picker of strings and reports the chosen string when
 * the user confirms. The constructor builds the window and displays it straight away, so callers
 * fill it afterwards with setData and register setOnConfirmClickListener; both are read only when
 * the user taps. The list field and the WheelPicker share one index space, because the picker's
 * current position is used directly as an index into list. Every way out goes through dismiss, and
 * its listener restores full activity opacity after the 70% dimming applied on open.
 */
package com.telvevo.cfbsz.business.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.utils.CommonUtils;

import java.util.ArrayList;

public class DataChoosePop extends PopupWindow implements View.OnClickListener {

    private Activity context;
    /**
     * This is the picker's own copy of the items; setData copies into it so the wheel position
     * always indexes this list and not the caller's.
     */
    private ArrayList<String> list = new ArrayList<>();

    private WheelPicker mWp;

    private OnConfirmClickListener onConfirmClickListener;

    public DataChoosePop(Activity context) {
        this.context = context;
        initPop();
    }

    private void initPop() {
        CommonUtils.setBackgroundAlpha(context, 0.7f);
        View v = View.inflate(context, R.layout.pop_data_choose, null);
        setContentView(v);
        setFocusable(true);
        setOutsideTouchable(true);//设置是否允许在外点击使其消失
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));//去除背景

        View vTop = v.findViewById(R.id.v_data_choose_top);
        TextView tvCancel = v.findViewById(R.id.tv_pop_data_choose_cancel);
        TextView tvConfirm = v.findViewById(R.id.tv_pop_data_choose_confirm);
        mWp = v.findViewById(R.id.wp_pop_data_choose);

        vTop.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.setBackgroundAlpha(context, 1f);
            }
        });
        setAnimationStyle(R.style.pop_animation);
        // The window is on screen before any setData call, so items reach the wheel only
        // afterwards.
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The top view and cancel both close without notifying the listener.
            case R.id.v_data_choose_top:
                dismiss();
                break;
            case R.id.tv_pop_data_choose_cancel:
                dismiss();
                break;
            case R.id.tv_pop_data_choose_confirm:
                // setData must have supplied at least one item, because with an empty list
                // list.get throws IndexOutOfBoundsException. For example, with items A, B and C
                // and the wheel on position 2, the listener receives "C".
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick((list.get(mWp.getCurrentItemPosition())));
                }
                dismiss();
                break;
        }
    }

    public interface OnConfirmClickListener {
        /**
         * 确定点击时触发
         *
         * @param text 当前选择的文本
         */
        void onConfirmClick(String text);

    }

    /**
     * This replaces the items rather than appending: it clears first, then hands the same owned
     * list to the wheel.
     */
    public void setData(ArrayList<String> list) {
        this.list.clear();
        this.list.addAll(list);
        mWp.setData(this.list);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

}

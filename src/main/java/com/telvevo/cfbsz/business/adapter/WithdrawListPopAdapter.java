/*
 * Renders the withdrawal amounts in a popup list. The row at the stored position gets the selected
 * background and white text, and every other row gets the theme colour. setSelected replaces that
 * position and redraws every row.
 */
package com.telvevo.cfbsz.business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.bean.WithdrawItemBean;

import java.util.List;

/**
 * 提现弹窗列表
 */
public class WithdrawListPopAdapter extends BaseQuickAdapter<WithdrawItemBean, BaseViewHolder> {

    /**
     * Compared with each row's layout position. It starts at 0, so the first row is highlighted
     * until setSelected is called.
     */
    private int selectedPosition;

    public WithdrawListPopAdapter(int layoutResId, List<WithdrawItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawItemBean item) {
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.setBackgroundRes(R.id.tv_item_withdraw_pop_list_text, R.drawable.shape_button_withdraw_list_selected);
            helper.setTextColor(R.id.tv_item_withdraw_pop_list_text, this.mContext.getResources().getColor(R.color.color_white));
        } else {
            helper.setBackgroundRes(R.id.tv_item_withdraw_pop_list_text, R.drawable.shape_button_withdraw_list);
            helper.setTextColor(R.id.tv_item_withdraw_pop_list_text, this.mContext.getResources().getColor(R.color.color_theme));
        }
        // money is divided by 10000 as a float before "元" is appended, e.g. 15000 shows as 1.5元.
        helper.setText(R.id.tv_item_withdraw_pop_list_text, item.money/10000f + "元");
    }

    /**
     * Redrawing every row is needed so the old row loses its highlight as the new one gains it.
     */
    public void setSelected(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}

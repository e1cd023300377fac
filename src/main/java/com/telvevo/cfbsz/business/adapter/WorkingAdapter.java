/*
 * Binds each job row on the working home screen. Each row shows an image picked by id, the title,
 * the duration in minutes and the wage formatted by job type. Its action button's text and style
 * are chosen from betTime compared with jobTime. Taps on that button are registered for the
 * adapter's child-click listener.
 */
package com.telvevo.cfbsz.business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.bean.WorkingItemBean;
import com.telvevo.cfbsz.utils.TextRuleUtils;

import java.util.List;

/**
 * 打工首页
 */
public class WorkingAdapter extends BaseQuickAdapter<WorkingItemBean, BaseViewHolder> {

    public WorkingAdapter(int layoutResId, List<WorkingItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkingItemBean item) {
        // Only ids 2, 4, 6, 8 and 10 set an image; any other id leaves the image view unchanged.
        switch (item.id) {
            case 2:
                helper.setImageResource(R.id.iv_item_working_image, R.mipmap.image_working_1);
                break;
            case 4:
                helper.setImageResource(R.id.iv_item_working_image, R.mipmap.image_working_2);
                break;
            case 6:
                helper.setImageResource(R.id.iv_item_working_image, R.mipmap.image_working_3);
                break;
            case 8:
                helper.setImageResource(R.id.iv_item_working_image, R.mipmap.image_working_4);
                break;
            case 10:
                helper.setImageResource(R.id.iv_item_working_image, R.mipmap.image_working_5);
                break;
        }
        helper.setText(R.id.tv_item_working_title, item.jobTitle);
        // jobTime is divided by 60 for minutes, e.g. 1800 shows as 30分钟.
        helper.setText(R.id.tv_item_working_time, (item.jobTime/60) + "分钟");
        if (item.jobType == 1) {
            // Job type 1 shows maxWage as is. Any type other than 1 or 2 leaves the tips text
            // unchanged.
            helper.setText(R.id.tv_item_working_tips, item.maxWage+"步数");
        } else if (item.jobType == 2) {
            // 数值除以10000后显示
            helper.setText(R.id.tv_item_working_tips, TextRuleUtils.bigNumber4(item.maxWage / 10000.0f)+"步数币");
        }
        // betTime == -1，去打工
        if (item.betTime == -1) {
            helper.setText(R.id.tv_item_working_do, "去打工");
            helper.setTextColor(R.id.tv_item_working_do, this.mContext.getResources().getColor(R.color.color_white));
            helper.setBackgroundRes(R.id.tv_item_working_do, R.drawable.shape_corners_button_working_0);
        } else if (item.jobTime - item.betTime > 0) {
            helper.setText(R.id.tv_item_working_do, "在打工");
            helper.setTextColor(R.id.tv_item_working_do, this.mContext.getResources().getColor(R.color.text_color_4));
            helper.setBackgroundRes(R.id.tv_item_working_do, R.drawable.shape_corners_button_working_1);
        } else {
            helper.setText(R.id.tv_item_working_do, "领奖励");
            helper.setTextColor(R.id.tv_item_working_do, this.mContext.getResources().getColor(R.color.color_white));
            helper.setBackgroundRes(R.id.tv_item_working_do, R.drawable.shape_corners_button_working_2);
        }
        // The click is registered for all three states, so the listener must tell them apart from
        // the bean.
        helper.addOnClickListener(R.id.tv_item_working_do);
    }
}

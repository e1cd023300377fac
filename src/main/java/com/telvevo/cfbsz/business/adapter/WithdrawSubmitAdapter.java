/*
 * Binds the withdrawal submit list, where each data element is a CustomArrayList and its first
 * bean drives the row. Type 1 rows show one amount option each, and type 2 rows show task progress
 * for the chosen amount. setSelectPosition stores the chosen data index and redraws every row.
 * Type 1 rows compare it with their layout position minus one to draw the highlight. Type 2 rows
 * use it to decide which progress row of a group to show, then read that data entry to fill the
 * bar, tips and button.
 */
package com.telvevo.cfbsz.business.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.bean.WithdrawItemBean;
import com.telvevo.cfbsz.view.LineProgressBar;
import com.telvevo.cfbsz.widget.CustomArrayList;

import java.util.ArrayList;
import java.util.List;

public class WithdrawSubmitAdapter extends BaseMultiItemQuickAdapter<CustomArrayList<WithdrawItemBean>, BaseViewHolder> {

    /**
     * When not -1, this is an index into getData(). It is highlighted on the type 1 row whose
     * layout position is one higher.
     */
    private int selectPosition = -1;// 选中的金额位置，-1为未选择

    public WithdrawSubmitAdapter(List<CustomArrayList<WithdrawItemBean>> data) {
        super(data);

        // Each element's item type picks one of these two layouts, and convert dispatches on the
        // same numbers.
        addItemType(1, R.layout.item_list_withdraw_submit_1);
        addItemType(2, R.layout.item_list_withdraw_submit_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomArrayList<WithdrawItemBean> item) {
        // Any view type other than 1 or 2 is left unbound.
        switch (helper.getItemViewType()) {
            case 1:
                convertType1(helper, item);
                break;
            case 2:
                convertType2(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 金额项
     */
    private void convertType1(BaseViewHolder helper, CustomArrayList<WithdrawItemBean> item) {
        // An empty list hides the container and returns before item.get(0) could throw.
        if (item.size() == 0) {
            helper.getView(R.id.rl_item_withdraw_submit_list_container).setVisibility(View.GONE);
            return;
        }
        WithdrawItemBean current = item.get(0);
        // isEmpty is a field of CustomArrayList, separate from size(). When it is set, the
        // container is hidden but the remaining bindings still run.
        if (item.isEmpty) {
            helper.getView(R.id.rl_item_withdraw_submit_list_container).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rl_item_withdraw_submit_list_container).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_item_withdraw_submit_list_amount, current.money/10000f+"元");
        // Layout position runs one ahead of the data index, e.g. selectPosition 2 highlights the
        // row at layout position 3.
        if (helper.getLayoutPosition() - 1 == selectPosition) {
            helper.setBackgroundRes(R.id.rl_item_withdraw_submit_list_container, R.drawable.shape_stroke_withdraw_submit_selected);
            helper.getView(R.id.iv_item_withdraw_submit_list_choose).setVisibility(View.VISIBLE);
        } else {
            helper.setBackgroundRes(R.id.rl_item_withdraw_submit_list_container, R.drawable.shape_stroke_withdraw_submit);
            helper.getView(R.id.iv_item_withdraw_submit_list_choose).setVisibility(View.INVISIBLE);
        }

        // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a description
        // line up.
        if (!TextUtils.isEmpty(current.description)) {
            helper.getView(R.id.tv_item_withdraw_submit_list_top_tag).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_withdraw_submit_list_top_tag, current.description);
        } else {
            helper.getView(R.id.tv_item_withdraw_submit_list_top_tag).setVisibility(View.INVISIBLE);
        }
        // Every "%s" in noFillMsg is replaced with finishNum and written back to the bean. Later
        // binds of the same bean therefore find no "%s" left to replace.
        current.noFillMsg = current.noFillMsg.replaceAll("%s", current.finishNum + "");
        // showType 1.显示进度
        if (current.showType == 1) {
            helper.setText(R.id.tv_item_withdraw_submit_list_bottom_tag, current.noFillMsg);
        } else {
            // Clearing the text keeps a recycled view from showing another row's message.
            helper.setText(R.id.tv_item_withdraw_submit_list_bottom_tag, "");
        }
    }

    /**
     * 任务进度项，每组三个金额项后跟一个进度项
     */
    private void convertType2(BaseViewHolder helper, ArrayList<WithdrawItemBean> item) {
        // With no selection, every progress row keeps its current visibility. For group i, data
        // indices 4i to 4i+2 are amounts and the progress row sits at layout position 4i+4. E.g.
        // selectPosition 5 matches i=1, so the row at position 8 is shown and the other type 2
        // rows are hidden. When selectPosition is 4i+3, no group matches and nothing changes.
        if (selectPosition != -1) {
            for (int i = 0; i < getData().size()/4 + 1; i++) {
                if (selectPosition == 0 + 4*i || selectPosition == 1 + 4*i || selectPosition == 2 + 4*i) {
                    if (helper.getLayoutPosition() == 4 + 4*i) {
                        helper.getView(R.id.ll_item_withdraw_submit_list_2_container).setVisibility(View.VISIBLE);
                        updateProgress(helper);
                    } else {
                        helper.getView(R.id.ll_item_withdraw_submit_list_2_container).setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    private void updateProgress(BaseViewHolder helper) {
        // selectPosition is used as a data index here, not a layout position.
        CustomArrayList<WithdrawItemBean> items = getData().get(selectPosition);
        if (items.size() == 0) {
            helper.getView(R.id.ll_item_withdraw_submit_list_2_container).setVisibility(View.GONE);
            return;
        }
        WithdrawItemBean selectedItem = items.get(0);
        // ruleType 4 or conditionType 0 means no progress is shown for this amount, so the row is
        // hidden.
        if (selectedItem.ruleType == 4 || selectedItem.conditionType == 0) {
            helper.getView(R.id.ll_item_withdraw_submit_list_2_container).setVisibility(View.GONE);
            return;
        }
        // 显示进度条
        WithdrawItemBean canChooseItem;
        // Once the first bean's rule is met and a second bean exists, the second bean's progress
        // is shown instead. E.g. finishNum 3 with ruleNum 3 and two beans shows items.get(1).
        if (items.size() > 1 && selectedItem.finishNum >= selectedItem.ruleNum) {
            canChooseItem = items.get(1);
        } else {
            canChooseItem = items.get(0);
        }
        helper.getView(R.id.ll_item_withdraw_submit_list_2_container).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_item_withdraw_submit_list_2_progress, canChooseItem.finishNum + "");
        // A met or passed rule shows fillMsg, as the check icon below does.
        if (canChooseItem.finishNum >= canChooseItem.ruleNum) {
            helper.setText(R.id.tv_item_withdraw_submit_list_2_tips, canChooseItem.fillMsg);
        } else {
            // Like noFillMsg, the substituted text is stored back on the bean, so "%s" is filled
            // only once.
            canChooseItem.noFillMsgDown = canChooseItem.noFillMsgDown.replaceAll("%s", canChooseItem.finishNum+"");
            helper.setText(R.id.tv_item_withdraw_submit_list_2_tips, canChooseItem.noFillMsgDown);
        }
        ((LineProgressBar) helper.getView(R.id.lpb_item_withdraw_submit_list_2)).setMax(canChooseItem.ruleNum);
        ((LineProgressBar) helper.getView(R.id.lpb_item_withdraw_submit_list_2)).setProgress(canChooseItem.finishNum);

        // Hidden by default. It is shown for condition type 2 when id_35 is 1 and type 3 when id_24 is 1.
        helper.getView(R.id.tv_item_withdraw_submit_list_2_button).setVisibility(View.GONE);
        // Condition type 1 sets only the "/N天" label. Types 2 and 3 set the label and show the
        // button only when their switch equals 1; with the switch off, neither is set here.
        switch (canChooseItem.conditionType) {
            case 1: // 按天数
                helper.setText(R.id.tv_item_withdraw_submit_list_2_max, "/" + canChooseItem.ruleNum + "天");
                break;
            case 2: // 邀请
                if (MyApplication.getMyApplication().getSwitchBean().id_35 == 1) {
                    helper.setText(R.id.tv_item_withdraw_submit_list_2_max, "/" + canChooseItem.ruleNum + "人");
                    helper.setText(R.id.tv_item_withdraw_submit_list_2_button, "去邀请");
                    helper.getView(R.id.tv_item_withdraw_submit_list_2_button).setVisibility(View.VISIBLE);
                }
                break;
            case 3: // 看视频
                if (MyApplication.getMyApplication().getSwitchBean().id_24 == 1) {
                    helper.setText(R.id.tv_item_withdraw_submit_list_2_max, "/" + canChooseItem.ruleNum + "次");
                    helper.setText(R.id.tv_item_withdraw_submit_list_2_button, "看视频");
                    helper.getView(R.id.tv_item_withdraw_submit_list_2_button).setVisibility(View.VISIBLE);
                }
                break;
        }

        // The same finishNum >= ruleNum test as the tips picks the filled check icon.
        if (canChooseItem.finishNum >= canChooseItem.ruleNum) {
            helper.setImageResource(R.id.iv_item_withdraw_submit_list_2_correct, R.mipmap.image_correct_selected);
        } else {
            helper.setImageResource(R.id.iv_item_withdraw_submit_list_2_correct, R.mipmap.image_correct);
        }

        // Registered on every bind, even while the button is GONE, so the adapter's child-click
        // listener receives taps whenever the button is visible.
        helper.addOnClickListener(R.id.tv_item_withdraw_submit_list_2_button);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}

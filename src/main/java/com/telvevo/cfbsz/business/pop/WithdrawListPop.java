/*
 * Bottom full-screen popup that lists withdrawal options in a two-column grid, lets the user pick
 * one and publishes the choice on EventBus. selectedBean holds the current choice: setData presets
 * it to the first item, and item clicks overwrite it while moving the adapter's highlight. mData
 * is the list the adapter was built with, so setData grows that same list and hands it back to the
 * adapter. Submitting posts the choice and closes the popup; the close icon or an outside touch
 * only closes it.
 */
package com.telvevo.cfbsz.business.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvevo.cfbsz.R;
import com.telvevo.cfbsz.business.adapter.WithdrawListPopAdapter;
import com.telvevo.cfbsz.business.bean.WithdrawItemBean;
import com.telvevo.cfbsz.utils.CommonUtils;
import com.telvevo.cfbsz.utils.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithdrawListPop extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private WithdrawListPopAdapter withdrawListPopAdapter;
    /**
     * The adapter receives this list at construction, and setData mutates it in place.
     */
    private List<WithdrawItemBean> mData=new ArrayList<>();

    /**
     * This is null until setData supplies at least one item or the user clicks one, and submit
     * posts whatever it holds, including null.
     */
    private WithdrawItemBean selectedBean;

    public WithdrawListPop(Activity context) {
        this.context = context;
        initPop();
    }

    private void initPop() {
        CommonUtils.setBackgroundAlpha(context, 0.7f);
        View v = View.inflate(context, R.layout.pop_withdraw_list, null);
        setContentView(v);
        setFocusable(true);
        setOutsideTouchable(true);//设置是否允许在外点击使其消失
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));//去除背景

        RecyclerView rvList = v.findViewById(R.id.rv_pop_withdraw_list);
        // Lays items out in two columns that scroll vertically, not reversed.
        rvList.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
        withdrawListPopAdapter = new WithdrawListPopAdapter(R.layout.item_withdraw_pop_list, mData);
        rvList.setAdapter(withdrawListPopAdapter);

        ImageView ivClose = v.findViewById(R.id.iv_close);
        TextView tvSubmit = v.findViewById(R.id.tv_pop_withdraw_submit);

        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        // initListener needs withdrawListPopAdapter, so it must run after the adapter is created
        // above.
        initListener();
        initData();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.setBackgroundAlpha(context, 1f);
            }
        });
        setAnimationStyle(R.style.pop_animation);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_pop_withdraw_submit:
                submit();
                break;
        }
    }

    private void  initListener(){
        withdrawListPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                withdrawListPopAdapter.setSelected(position);
                // Reads the clicked item from the adapter's data, so the selection matches the
                // tapped grid cell.
                selectedBean = withdrawListPopAdapter.getData().get(position);
            }
        });
    }

    /**
     * Appends to any existing data instead of replacing it, and preselects the first item, if
     * any.
     */
    public void setData(ArrayList<WithdrawItemBean> list){
        mData.addAll(list);
        if (mData.size() > 0) {
            selectedBean=mData.get(0);
        }
        // Each call also resets selectedBean to the first element, discarding any earlier click.
        withdrawListPopAdapter.replaceData(mData);
    }

    private void initData() {

    }

    private void submit() {
        // Posts a BaseEvent with code 10015 carrying selectedBean, then dismisses without waiting
        // for any subscriber.
        BaseEvent event = new BaseEvent(10015);
        event.setData(selectedBean);
        EventBus.getDefault().post(event);
        dismiss();
    }


}

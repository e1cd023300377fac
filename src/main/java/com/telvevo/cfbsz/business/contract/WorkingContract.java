/*
 * Defines the view and presenter roles for the working screen: the screen loads a list of job
 * items, starts one job by id and claims its reward. Unlike the other contracts here, the view
 * receives parsed beans (WorkingItemBean, RewardBean) rather than raw responses.
 */
package com.telvevo.cfbsz.business.contract;

import com.telvevo.cfbsz.business.base.IBasePresenter;
import com.telvevo.cfbsz.business.base.IBaseView;
import com.telvevo.cfbsz.business.bean.RewardBean;
import com.telvevo.cfbsz.business.bean.WorkingItemBean;

import java.util.ArrayList;

/**
 * Serves only as a namespace for the nested interfaces and declares no members of its own.
 */
public class WorkingContract {
    /**
     * =========================================== MVP View ===================================================
     */
    public interface WorkingUI extends IBaseView {

        //初始化
        void onInitSuccess(ArrayList<WorkingItemBean> list);
        //工作
        void onWorkSuccess(WorkingItemBean data);
        //领奖
        void onRewardSuccess(RewardBean data);
    }
    /**
     * =========================================== MVP Presenter ===================================================
     */
    public interface WorkingPtr extends IBasePresenter{
        //初始化
        void init();
        //工作
        void work(int id);
        //领取奖励
        void reward(int id,int isDouble);
    }
}

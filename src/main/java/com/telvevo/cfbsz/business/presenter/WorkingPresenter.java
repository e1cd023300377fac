/*
 * Presenter for the job screen. Through one WorkingModel it loads the job list, starts a job and
 * claims a reward, and it parses each successful response into a bean before calling the view. A
 * resultCode of "0" means success, and any other code shows resultInfo as a message instead. After
 * a successful work or reward call the presenter calls init again, so the list is reloaded after
 * every change.
 */
package com.telvevo.cfbsz.business.presenter;

import android.support.annotation.NonNull;

import com.telvevo.cfbsz.business.base.BasePresenter;
import com.telvevo.cfbsz.business.bean.RewardBean;
import com.telvevo.cfbsz.business.bean.WorkingListBean;
import com.telvevo.cfbsz.business.bean.WorkingSuccessBean;
import com.telvevo.cfbsz.business.contract.WorkingContract;
import com.telvevo.cfbsz.business.model.WorkingModel;
import com.telvevo.cfbsz.constants.RequestCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class WorkingPresenter extends BasePresenter<WorkingContract.WorkingUI> implements WorkingContract.WorkingPtr {

    /**
     * Created in the constructor and shared by all three requests, so init, work and reward all
     * report back to this presenter.
     */
    private WorkingModel workingModel;

    public WorkingPresenter(@NonNull WorkingContract.WorkingUI mView) {
        super(mView);
        workingModel = new WorkingModel();
    }

    @Override
    public void init() {
        workingModel.init(this);
    }

    @Override
    public void work(int id) {
        workingModel.work(id, this);
    }

    @Override
    public void reward(int id, int isDouble) {
        // isDouble is passed through unchanged; the model and server decide what it means.
        workingModel.reward(id, isDouble, this);
    }

    @Override
    public void onSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Responses that arrive after the view has detached are not parsed at all.
        if (isViewAttach()) {
            switch (requestCode) {
                case REQUEST_CODE_WORKING_INIT:
                    onInitSuccess(result);
                    break;
                case REQUEST_CODE_WORKING_WORK:
                    onWorkSuccess(result);
                    break;
                case REQUEST_CODE_WORKING_REWARD:
                    onRewardSuccess(result);
                    break;
            }
        }
    }

    private void onInitSuccess(String result) {
        WorkingListBean bean = WorkingListBean.getBean(result);
        // resultCode is compared as a string, so the parsed bean and its resultCode must be
        // non-null here.
        if (bean.resultCode.equals("0")) {
            getView().onInitSuccess(bean.data.jobList);
        } else {
            getView().showMessage(bean.resultInfo);
        }
    }

    private void onWorkSuccess(String result) {
        WorkingSuccessBean bean = WorkingSuccessBean.getBean(result);
        if (bean.resultCode.equals("0")) {
            getView().onWorkSuccess(bean.data.job);
            // Reloads the list so the view reflects the job just started.
            init();
        } else {
            getView().showMessage(bean.resultInfo);
        }
    }

    private void onRewardSuccess(String result) {
        RewardBean bean = RewardBean.getBean(result);
        if (bean.resultCode.equals("0")) {
            // The whole reward bean goes to the view, not only its data, and then the list is
            // reloaded.
            getView().onRewardSuccess(bean);
            init();
        } else {
            getView().showMessage(bean.resultInfo);
        }
    }

    @Override
    public void onFailure(RequestCode requestCode, Call call, IOException e) {

    }
}

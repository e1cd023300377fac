/*
 * Presenter for the withdraw screen. It sends two requests, the withdraw option list and a
 * withdraw submission, to one model created in the constructor, passing itself as the callback.
 * Successful results come back through onSuccess and are routed by request code to the matching
 * view method, along with the raw call, response and body.
 */
package com.telvevo.cfbsz.business.presenter;

import android.support.annotation.NonNull;

import com.telvevo.cfbsz.business.base.BasePresenter;
import com.telvevo.cfbsz.business.contract.WithdrawSubmitContract;
import com.telvevo.cfbsz.business.model.WithdrawSubmitModel;
import com.telvevo.cfbsz.constants.RequestCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawSubmitPresenter extends BasePresenter<WithdrawSubmitContract.WithdrawSubmitUI> implements WithdrawSubmitContract.WithdrawSubmitPtr {

    /**
     * Created once for each presenter and reused for both requests.
     */
    private WithdrawSubmitContract.WithdrawSubmitMdl mWithdrawSubmitMdl;

    public WithdrawSubmitPresenter(@NonNull WithdrawSubmitContract.WithdrawSubmitUI mView) {
        super(mView);
        mWithdrawSubmitMdl = new WithdrawSubmitModel();
    }

    @Override
    public void withdrawList() {
        mWithdrawSubmitMdl.withdrawList(this);
    }

    @Override
    public void withdrawSubmit(int withdrawRuleId) {
        mWithdrawSubmitMdl.withdrawSubmit(withdrawRuleId, this);
    }

    @Override
    public void onSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Nothing is forwarded once the view has detached, so late responses cannot touch a closed
        // screen.
        if (isViewAttach()) {
            switch (requestCode) {
                case REQUEST_CODE_WITHDRAW_LIST:
                    getView().onWithdrawListSuccess(call, response, result);
                    break;
                case REQUEST_CODE_WITHDRAW_SUBMIT:
                    getView().onWithdrawSubmitSuccess(call, response, result);
                    break;
            }
        }
    }

    /**
     * Failed requests reach no view method.
     */
    @Override
    public void onFailure(RequestCode requestCode, Call call, IOException e) {

    }
}

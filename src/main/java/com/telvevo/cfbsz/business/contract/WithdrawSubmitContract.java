/*
 * Defines the view, presenter and model roles for the withdrawal screen. Each presenter call has a
 * matching model call that adds a CustomCallback, and results reach the view with the raw OkHttp
 * call, the response and a string payload.
 */
package com.telvevo.cfbsz.business.contract;

import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.business.base.IBasePresenter;
import com.telvevo.cfbsz.business.base.IBaseView;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawSubmitContract {

    public interface WithdrawSubmitUI extends IBaseView {
        /**
         * The list arrives as a String, not a typed collection, so any parsing falls to the
         * implementing view.
         */
        void onWithdrawListSuccess(Call call, Response response, String list);

        void onWithdrawSubmitSuccess(Call call, Response response, String msg);

    }

    public interface WithdrawSubmitPtr extends IBasePresenter {
        void withdrawList();

        /**
         * The id passed here reaches the model as the withdraw rule id.
         */
        void withdrawSubmit(int withdrawRuleId);

    }

    public interface WithdrawSubmitMdl {

        void withdrawList(CustomCallback callback);

        void withdrawSubmit(int withdrawRuleId, CustomCallback callback);

    }
}

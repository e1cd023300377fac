/*
 * Presenter for the invite screen. inviteInfo starts a request through a new InviteInfoModel and
 * passes this presenter as its callback. A successful result comes back through onSuccess and
 * goes, unparsed, to the attached view.
 */
package com.telvevo.cfbsz.business.presenter;

import android.support.annotation.NonNull;

import com.telvevo.cfbsz.business.base.BasePresenter;
import com.telvevo.cfbsz.business.contract.InviteContract;
import com.telvevo.cfbsz.business.model.InviteInfoModel;
import com.telvevo.cfbsz.constants.RequestCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class InvitePresenter extends BasePresenter<InviteContract.InviteUI> implements InviteContract.InvitePtr {

    public InvitePresenter(@NonNull InviteContract.InviteUI mView) {
        super(mView);
    }

    @Override
    public void inviteInfo() {
        // A fresh model is built for each call rather than held in a field.
        InviteInfoModel model = new InviteInfoModel();
        model.info(this);
    }

    @Override
    public void onSuccess(RequestCode requestCode, Call call, Response response, String result) {
        // Results that arrive after the view has detached are dropped, and only the invite-info
        // request code is forwarded.
        if (isViewAttach()) {
            switch (requestCode) {
                case REQUEST_CODE_INVITE_INFO:
                    getView().onInviteInfoSuccess(call, response, result);
                    break;
            }
        }
    }

    /**
     * A failed request reaches no view method.
     */
    @Override
    public void onFailure(RequestCode requestCode, Call call, IOException e) {

    }
}

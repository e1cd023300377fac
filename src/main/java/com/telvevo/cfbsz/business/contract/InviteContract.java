/*
 * Pairs a view that receives the raw OkHttp call, the response and a message string with a
 * presenter that starts the invite-info request and takes no arguments.
 */
package com.telvevo.cfbsz.business.contract;

import com.telvevo.cfbsz.business.base.IBasePresenter;
import com.telvevo.cfbsz.business.base.IBaseView;

import okhttp3.Call;
import okhttp3.Response;

public class InviteContract {
    public interface InviteUI extends IBaseView {
        void onInviteInfoSuccess(Call call, Response response, String msg);
    }
    public interface InvitePtr extends IBasePresenter {
        void inviteInfo();
    }
}

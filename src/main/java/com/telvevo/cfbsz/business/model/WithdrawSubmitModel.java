/*
 * Implements the withdrawal model from WithdrawSubmitContract: withdrawList fetches the available
 * withdrawal options, and withdrawSubmit requests a payout under one rule id. Both post to the
 * sdkData endpoint with the current user id, each under its own request code, and the caller's
 * callback handles the response.
 */
package com.telvevo.cfbsz.business.model;

import com.telvevo.cfbsz.business.base.BaseModel;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.business.contract.WithdrawSubmitContract;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawSubmitModel extends BaseModel implements WithdrawSubmitContract.WithdrawSubmitMdl {

    /**
     * 获取提现列表
     * @param callback
     */
    @Override
    public void withdrawList(CustomCallback callback){
        JSONObject params = new JSONObject();

        try {
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.getUserId());
            params.put("user", user);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=61";
        post(url, RequestCode.REQUEST_CODE_WITHDRAW_LIST, params, callback);

    }

    /**
     * 提现
     * @param withDrawRuleId
     * @param callback
     */
    @Override
    public void withdrawSubmit(int withDrawRuleId, CustomCallback callback) {
        JSONObject params = new JSONObject();
        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=67";
        try {
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.getUserId());
            // Reads the open id through AppUtil.user, so that user must be set before a submit; if
            // it is null, this line throws a NullPointerException, which the JSONException catch
            // does not handle.
            user.put("openId", AppUtil.user.getOpenId());
            params.put("user", user);

            JSONObject withdrawRule = new JSONObject();
            // The rule id is sent as an int, so a rule id of 3 produces "withdrawRule":{"id":3}.
            withdrawRule.put("id", withDrawRuleId);
            params.put("withdrawRule", withdrawRule);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        post(url, RequestCode.REQUEST_CODE_WITHDRAW_SUBMIT, params, callback);

    }

}

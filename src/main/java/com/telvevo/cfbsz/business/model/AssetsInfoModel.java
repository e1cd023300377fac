/*
 * Requests the account asset summary by posting an empty JSON body through BaseModel's post
 * helper, with the caller's callback handling the response.
 */
package com.telvevo.cfbsz.business.model;

import com.telvevo.cfbsz.business.base.BaseModel;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.constants.RequestCode;

import org.json.JSONObject;

public class AssetsInfoModel extends BaseModel {
    /**
     * 获取账号资产信息
     * @param callback
     */
    public void assetsInfo(CustomCallback callback){
        // No user id goes in the body here, unlike the sdkData requests in the other models.
        JSONObject params = new JSONObject();
        String url = "https://api.pedometer.example/interface//app/api/user/accountPop/YOUR_MINI_PROGRAM_APP_ID/v=1.0.3_YOUR_OPEN_ID";
        post(url, RequestCode.REQUEST_CODE_NULL, params, callback);
    }
}

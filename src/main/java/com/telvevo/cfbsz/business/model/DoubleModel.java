/*
 * Posts the two doubling requests, one for money and one for steps, to the sdkData endpoint. Both
 * send the same body, a user object holding the current user id, and differ only in requestId (68
 * vs 69), so the URL alone chooses the action.
 */
package com.telvevo.cfbsz.business.model;

import com.telvevo.cfbsz.business.base.BaseModel;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DoubleModel extends BaseModel {

    /**
     * 金额翻倍
     * @param callback
     */
    public void moneyDouble(CustomCallback callback){
        JSONObject params = new JSONObject();
        // A JSONException here is printed and swallowed, and the post below still runs with
        // whatever params holds.
        try {
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.getUserId());
            params.put("user", user);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=68";
        post(url, RequestCode.REQUEST_CODE_NULL, params, callback);
    }

    /**
     * 步数翻倍
     * @param callback
     */
    public void stepDouble(CustomCallback callback){
        JSONObject params = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.getUserId());
            params.put("user", user);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // The body matches moneyDouble exactly, so swapping this requestId is the only thing that
        // switches the action.
        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=69";
        post(url, RequestCode.REQUEST_CODE_NULL, params, callback);
    }

}

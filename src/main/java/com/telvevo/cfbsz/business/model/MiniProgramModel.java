/*
 * Reports a mini-program reward for a given advertising id. The advertising id and the current
 * user id travel together in a statAdvertising object rather than the user object the other models
 * use, and the request goes to the sdkData endpoint with requestId 12.
 */
package com.telvevo.cfbsz.business.model;

import com.telvevo.cfbsz.business.base.BaseModel;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniProgramModel extends BaseModel {

    /**
     * 小程序奖励
     * @param advertisingId
     * @param callback
     */
    public void reward(String advertisingId,CustomCallback callback){
        JSONObject params = new JSONObject();
        try {
            JSONObject statAdvertising = new JSONObject();
            // With org.json, putting a null value removes the key, so a null advertisingId leaves
            // the field out of the body.
            statAdvertising.put("advertisingId", advertisingId);
            statAdvertising.put("userId", AppUtil.getUserId());
            params.put("statAdvertising", statAdvertising);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=12";
        post(url, RequestCode.REQUEST_CODE_NULL, params, callback);
    }


}

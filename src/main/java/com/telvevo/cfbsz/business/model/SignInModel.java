/*
 * Wraps the two sign-in calls: info reads the user's sign-in state, and submit marks one task
 * done. Both post to the sdkData endpoint with a user object holding the current user id, each
 * under its own request code; submit also adds a task object carrying the given id.
 */
package com.telvevo.cfbsz.business.model;

import com.telvevo.cfbsz.business.base.BaseModel;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInModel extends BaseModel {

    /**
     * 获取用户签到信息
     * @param callback
     */
    public void info(CustomCallback callback){
        JSONObject params = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.getUserId());
            params.put("user", user);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=55";
        post(url, RequestCode.REQUEST_CODE_SIGN_IN_INFO, params, callback);

    }

    /**
     * 签到
     * @param id
     * @param callback
     */
    public void submit(String id,CustomCallback callback){
        JSONObject params = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.getUserId());
            params.put("user", user);

            JSONObject task = new JSONObject();
            // The id is a String here, unlike WorkingModel's int job ids, so it is serialized as a
            // quoted JSON string.
            task.put("id", id);
            params.put("task", task);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=56";
        post(url, RequestCode.REQUEST_CODE_SIGN_IN_SUBMIT, params, callback);

    }


}

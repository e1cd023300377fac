/*
 * Drives the working feature in three calls that mirror WorkingContract's presenter: init loads
 * the job list, work starts a job by id, and reward claims a job's payout, optionally doubled.
 * Every call posts to the sdkData endpoint with a user object, and the job calls add a job object,
 * each under its own request code. Unlike the other models, it reads the user id from
 * AppUtil.user.getUserId() rather than AppUtil.getUserId().
 */
package com.telvevo.cfbsz.business.model;

import com.telvevo.cfbsz.business.base.BaseModel;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkingModel extends BaseModel{

    /**
     * 初始化
     * @param callback
     */
    public void init(CustomCallback callback){
        JSONObject params = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            // Because this goes through AppUtil.user, that user must be set first; otherwise a
            // NullPointerException escapes the JSONException catch.
            user.put("userId", AppUtil.user.getUserId());
            params.put("user", user);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=64";
        post(url, RequestCode.REQUEST_CODE_WORKING_INIT, params, callback);

    }

    /**
     * 工作
     * @param id
     * @param callback
     */
    public void work(int id,CustomCallback callback){
        JSONObject params = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.user.getUserId());
            params.put("user", user);

            JSONObject job = new JSONObject();
            // The job id is an int, so it is serialized unquoted.
            job.put("id", id);
            params.put("job", job);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=65";
        post(url, RequestCode.REQUEST_CODE_WORKING_WORK, params, callback);

    }
    /**
     * 取奖励
     * @param id
     * @param isDouble
     * @param callback
     */
    public void reward(int id,int isDouble,CustomCallback callback){
        JSONObject params = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.user.getUserId());
            params.put("user", user);

            JSONObject job = new JSONObject();
            job.put("id", id);
            // isDouble is sent as the int given, so reward(7, 1) posts "job":{"id":7,"isDouble":1}
            // alongside the user object.
            job.put("isDouble", isDouble);
            params.put("job", job);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // The requestIds 64, 65 and 66 select init, work and reward on the same endpoint.
        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=66";
        post(url, RequestCode.REQUEST_CODE_WORKING_REWARD, params, callback);

    }
}

/*
 * Fetches three configuration sets (ads, splash screen and app) from the same sdkData endpoint,
 * which tells them apart only by the requestId query value. Each method builds a JSON body and
 * hands it to BaseModel.post with REQUEST_CODE_NULL, and the caller's callback handles the
 * response.
 */
package com.telvevo.cfbsz.business.model;

import com.telvevo.cfbsz.business.base.BaseModel;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigModel extends BaseModel {

    /**
     * 广告配置
     * @param callback
     */
    public void adConfig(CustomCallback callback){
        JSONObject params = new JSONObject();
        // If building the user object fails, the exception is only printed and the request still
        // goes out with whatever params holds by then.
        try {
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.getUserId());
            params.put("user", user);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=10";
        post(url, RequestCode.REQUEST_CODE_NULL, params, callback);
    }

    /**
     * 启动页配置
     * @param callback
     */
    public void splashConfig(CustomCallback callback){
        // Only the ad config sends the user id; the splash and app configs post an empty object.
        JSONObject params = new JSONObject();
        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=59";
        post(url, RequestCode.REQUEST_CODE_NULL, params, callback);
    }

    /**
     * app配置
     * @param callback
     */
    public void appConfig(CustomCallback callback){
        JSONObject params = new JSONObject();
        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=63";
        post(url, RequestCode.REQUEST_CODE_NULL, params, callback);
    }


}

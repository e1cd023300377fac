/*
 * Requests the user profile, sending fixed device properties (channel, version and app id)
 * alongside the current user id. It is the only model here that uses postForBase rather than post.
 */
package com.telvevo.cfbsz.business.model;

import com.telvevo.cfbsz.business.base.BaseModel;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModel extends BaseModel {

    /**
     * 获取用户信息
     * @param callback
     */
    public void userInfo(CustomCallback callback){
        JSONObject params = new JSONObject();
        try {
            JSONObject deviceProperties = new JSONObject();
            deviceProperties.put("channelId", 99990005);
            // This version string is fixed in code and is separate from the v=1.0.3 embedded in
            // other models' URLs.
            deviceProperties.put("version", "1.0.7");
            deviceProperties.put("appId", "YOUR_WX_APP_ID");
            JSONObject user = new JSONObject();
            user.put("userId", AppUtil.getUserId());

            // Both objects are added only after both are built, so a failure while building them
            // leaves params empty.
            params.put("deviceProperties", deviceProperties);
            params.put("user", user);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.pedometer.example/interface/sdkData.shtml?requestId=5";
        postForBase(url, RequestCode.REQUEST_CODE_USER_INFO, params, callback);
    }

}

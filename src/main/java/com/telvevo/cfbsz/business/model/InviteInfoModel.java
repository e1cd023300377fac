/*
 * Fetches invite information by posting an empty JSON body, tagged with REQUEST_CODE_INVITE_INFO
 * instead of the null code that AssetsInfoModel uses for its similar path-style URL.
 */
package com.telvevo.cfbsz.business.model;

import com.telvevo.cfbsz.business.base.BaseModel;
import com.telvevo.cfbsz.business.base.CustomCallback;
import com.telvevo.cfbsz.constants.RequestCode;

import org.json.JSONObject;

public class InviteInfoModel extends BaseModel {

    /**
     * 获取邀请信息
     * @param callback
     */
    public void info(CustomCallback callback){
        JSONObject params = new JSONObject();
        String url = "https://api.pedometer.example/interface//app/api/ioInvite/info/YOUR_MINI_PROGRAM_APP_ID/v=1.0.3_YOUR_OPEN_ID";
        post(url, RequestCode.REQUEST_CODE_INVITE_INFO, params, callback);
    }
}

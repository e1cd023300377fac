/*
 * Generic response envelope parsed by Gson, keeping data as an org.json JSONObject rather than a
 * typed class.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

public class BaseBean {

    public String resultCode;
    public String resultInfo;
    public JSONObject data;

    public static BaseBean getBean(String json) {
        return new Gson().fromJson(json, BaseBean.class);
    }

}

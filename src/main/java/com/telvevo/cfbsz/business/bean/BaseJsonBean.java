/*
 * Generic response envelope parsed by Gson that keeps data as a Gson JsonObject tree, the input
 * the JsonObject-based getBean helpers accept.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class BaseJsonBean {

    public String resultCode;
    public String resultInfo;
    public JsonObject data;

    public static BaseJsonBean getBean(String json) {
        return new Gson().fromJson(json, BaseJsonBean.class);
    }

}

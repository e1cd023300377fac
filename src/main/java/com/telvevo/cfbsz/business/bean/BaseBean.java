/*
 * Generic response envelope parsed by Gson, keeping data as a Gson JsonObject tree rather than a
 * typed class.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class BaseBean {

    public String resultCode;
    public String resultInfo;
    public JsonObject data;

    public static BaseBean getBean(String json) {
        return new Gson().fromJson(json, BaseBean.class);
    }

}
